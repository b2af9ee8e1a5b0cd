/*
 * Two-way mapping between transport Priority values and small integer codes, filled once at class
 * load. Three priorities are mapped: DEFAULT to 0, VERY_LOW to 1 and HIGHEST to 2.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public abstract class PriorityMapping {
   public static final SparseArray<Priority> valueToPriority = new SparseArray();
   public static final HashMap<Priority, Integer> priorityToValue = new HashMap();

   static {
      priorityToValue.put(Priority.DEFAULT, 0);
      priorityToValue.put(Priority.VERY_LOW, 1);
      priorityToValue.put(Priority.HIGHEST, 2);

      // The reverse SparseArray is built from the forward map, so the two stay consistent. HashMap
      // iteration order does not matter, because SparseArray.append falls back to an ordered
      // insert when keys arrive out of order.
      for(Priority priority : priorityToValue.keySet()) {
         valueToPriority.append(priorityToValue.get(priority), priority);
      }

   }

   public static int toValue(Priority priority) {
      Integer value = priorityToValue.get(priority);
      if (value != null) {
         return value;
      } else {
         // A Priority that is not in the map is reported; if reporting returns, code 0 is used,
         // the same code as DEFAULT.
         ErrorReporter.reportMissing(priority, "PriorityMapping is missing known Priority value ");
         return 0;
      }
   }

   public static Priority fromValue(int value) {
      Priority priority = valueToPriority.get(value);
      if (priority != null) {
         return priority;
      } else {
         // Any code other than 0, 1 or 2, for example 3, fails here; if fail returns, null comes
         // back.
         Assertions.fail(Strings.concat(value, "Unknown Priority for value "));
         return null;
      }
   }
}
