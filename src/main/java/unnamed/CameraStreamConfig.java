/*
 * Holds a list of CameraConfig outputs and, when built, rejects any list whose entries do not all
 * share the first entry's format.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class CameraStreamConfig {
   public final List outputs;

   public CameraStreamConfig(List outputs) {
      this.outputs = outputs;
      CameraConfig first = (CameraConfig)CollectionUtil.first(outputs);
      if(!outputs.isEmpty()) {
         Iterator iterator = outputs.iterator();

         // All outputs must share the first output's format
         while(iterator.hasNext()) {
            CameraConfig config = (CameraConfig)iterator.next();
            if(config.format != first.format) {
               ExceptionHelper.fail("All outputs must have the same format!");
               // Reached only if fail returns, and throwing null then raises a
               // NullPointerException, so construction does not complete for mixed formats.
               throw null;
            }
         }
      }

   }

   @Override
   public final String toString() {
      return "CameraStream.Config(outputs=" + this.outputs + ", imageSourceConfig=null)";
   }
}
