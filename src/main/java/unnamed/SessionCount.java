/*
 * Pairs a CameraStreamConfig with an int count; both fields are fixed when the object is built.
 */
package unnamed;

public final class SessionCount {
   public final CameraStreamConfig session;
   public final int count;

   public SessionCount(CameraStreamConfig session, int count) {
      this.session = session;
      this.count = count;
   }
}
