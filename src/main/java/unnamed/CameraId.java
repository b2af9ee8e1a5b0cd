/*
 * Wraps a camera id string, with equality on the id, a string form built with the "CameraId-"
 * prefix, and a static blank check.
 */
package unnamed;

public final class CameraId {
   public final String id;

   public CameraId(String id) {
      this.id = id;
   }

   public static void validateNotBlank(String id) {
      // getClass() throws NullPointerException for a null id before the blank check runs; blank
      // ids go to Errors.illegalArgument.
      id.getClass();
      if(!StringChecks.isBlank(id)) {
         return;
      }

      Errors.illegalArgument("CameraId cannot be null or blank!");
   }

   public static String formatCameraId(String id) {
      return DebugLog.concat("CameraId-", id);
   }

   @Override
   public final boolean equals(Object other) {
      if(other instanceof CameraId) {
         String otherId = ((CameraId)other).id;
         if(Objects2.equalsNullSafe(this.id, otherId)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.id.hashCode();
   }

   @Override
   public final String toString() {
      return formatCameraId(this.id);
   }
}
