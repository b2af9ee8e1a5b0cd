/*
 * Filters ApplicationExitInfo records by cause, using a mode fixed at construction to choose
 * between ANR exits and exits caused by memory pressure or a forced kill.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.system.OsConstants;

import java.util.function.Predicate;

public final class ExitReasonFilter implements Predicate {
   public final int mode;

   public ExitReasonFilter(int mode) {
      this.mode = mode;
   }

   // Mode 0 matches ANR exits; any other mode matches out-of-memory and SIGKILL exits
   @Override
   public final boolean test(Object o) {
      int mode = this.mode;
      boolean matches = true;
      // Any object other than an ApplicationExitInfo makes this cast throw ClassCastException.
      ApplicationExitInfo info = (ApplicationExitInfo)o;
      switch(mode) {
      case 0:
         if(info.getReason() != ApplicationExitInfo.REASON_ANR) {
            matches = false;
         }

         return matches;
      default:
         int outOfMemory;
         // A low-memory exit counts only when its description mentions OOM; a null description
         // never matches.
         if(info.getReason() == ApplicationExitInfo.REASON_LOW_MEMORY && info.getDescription() != null && info.getDescription().contains("OOM")) {
            outOfMemory = 1;
         } else {
            outOfMemory = 0;
         }

         boolean killed;
         // A signalled exit counts only for SIGKILL, so a SIGSEGV crash, for example, is rejected.
         if(info.getReason() == ApplicationExitInfo.REASON_SIGNALED && info.getStatus() == OsConstants.SIGKILL) {
            killed = true;
         } else {
            killed = false;
         }

         if(outOfMemory != 0 || killed) {
            return matches;
         }

         matches = false;
         return matches;
      }
   }
}
