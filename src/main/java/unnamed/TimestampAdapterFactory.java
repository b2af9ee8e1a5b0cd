/*
 * Supplies a Timestamp adapter built on the Date adapter obtained from gson.e, and returns null
 * for every other raw type.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapterFactory implements to3 {
   @Override
   public final so3 a(mh1 gson, aq3 typeToken) {
      if (typeToken.getRawType() == Timestamp.class) {
         final so3 dateAdapter = gson.e(Date.class);
         return new TimestampAdapter(dateAdapter);
      } else {
         return null;
      }
   }
}
