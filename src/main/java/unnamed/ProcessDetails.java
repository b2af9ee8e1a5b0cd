/*
 * Immutable value holder for one process's name, pid, importance and default-process flag, with
 * equality, hashing and text output built from all four fields.
 */
package unnamed;

public final class ProcessDetails {
   public final int importance;
   public final int pid;
   public final boolean isDefaultProcess;
   public final String processName;

   public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
      this.processName = processName;
      this.pid = pid;
      this.importance = importance;
      this.isDefaultProcess = isDefaultProcess;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o instanceof ProcessDetails) {
            ProcessDetails other = (ProcessDetails)o;
            // processName is dereferenced directly, so a null name throws here, and equal objects
            // must match on every field.
            if (processName.equals(other.processName) && pid == other.pid && importance == other.importance && isDefaultProcess == other.isDefaultProcess) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Combines the same four fields as equals using the 31-multiplier scheme; 1231 and 1237 are
      // the values Boolean.hashCode gives for true and false.
      return ((processName.hashCode() * 31 + pid) * 31 + importance) * 31 + (isDefaultProcess ? 1231 : 1237);
   }

   @Override
   public String toString() {
      return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", isDefaultProcess=" + this.isDefaultProcess + ')';
   }
}
