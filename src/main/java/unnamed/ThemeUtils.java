/*
 * Resolves color and theme attributes from a Context for widget tinting. resolveColor and
 * resolveColorStateList write the attribute into the shared one-slot TEMP_ARRAY before each
 * lookup. getDisabledColor builds on both: it prefers a stateful list's disabled-state color, and
 * otherwise scales a plain color's alpha by a float theme attribute. Every TypedArray is recycled
 * in a finally block.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeUtils {

   public static final int[] EMPTY_STATE_SET = new int[0];
   public static final ThreadLocal TL_TYPED_VALUE = new ThreadLocal();
   public static final int[] TEMP_ARRAY = new int[1];
   public static final int[] CHECKED_STATE_SET = new int[]{16842912};
   public static final int[] DISABLED_STATE_SET = new int[]{-16842910};
   public static final int[] FOCUSED_STATE_SET = new int[]{16842908};
   public static final int[] PRESSED_STATE_SET = new int[]{16842919};

   public static void checkAppCompatTheme(View view, Context context) {
      TypedArray array = context.obtainStyledAttributes(AppCompatAttrs.THEME_ATTRS);
      try {
         // Logs an error rather than throwing when the theme has no value at index 117 of
         // THEME_ATTRS.
         if (!array.hasValue(117)) {
            Log.e("ThemeUtils", "View " + String.valueOf(view.getClass())
                  + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
         }
      } finally {
         array.recycle();
      }
   }

   public static int getDisabledColor(Context context, int attr) {
      ColorStateList list = resolveColorStateList(context, attr);
      if (list != null && list.isStateful()) {
         return list.getColorForState(DISABLED_STATE_SET, list.getDefaultColor());
      } else {
         ThreadLocal threadLocal = TL_TYPED_VALUE;
         // The TypedValue is cached per thread, so repeated calls on that thread reuse one
         // instance instead of allocating a new one.
         TypedValue value = (TypedValue) threadLocal.get();
         if (value == null) {
            value = new TypedValue();
            threadLocal.set(value);
         }

         context.getTheme().resolveAttribute(16842803, value, true);
         float disabledAlpha = value.getFloat();
         int color = resolveColor(context, attr);
         // Example: a color with alpha 255 and a factor of 0.5 gets round(127.5) = 128 as its new
         // alpha, and its RGB parts stay the same.
         return ColorMath.setAlphaComponent(color, Math.round(Color.alpha(color) * disabledAlpha));
      }
   }

   public static int resolveColor(Context context, int attr) {
      int[] attrs = TEMP_ARRAY;
      attrs[0] = attr;
      TypedArray array = context.obtainStyledAttributes(null, attrs);
      try {
         return array.getColor(0, 0);
      } finally {
         array.recycle();
      }
   }

   public static ColorStateList resolveColorStateList(Context context, int attr) {
      int[] attrs = TEMP_ARRAY;
      attrs[0] = attr;
      TypedArray array = context.obtainStyledAttributes(null, attrs);
      try {
         if (array.hasValue(0)) {
            int resourceId = array.getResourceId(0, 0);
            // A resource id is loaded as a full ColorStateList first; if that returns null or
            // there is no id, the TypedArray's own list is returned, which is null when the
            // attribute is undefined.
            if (resourceId != 0) {
               ColorStateList list = Objects2.loadColorStateList(context, resourceId);
               if (list != null) {
                  return list;
               }
            }
         }
         return array.getColorStateList(0);
      } finally {
         array.recycle();
      }
   }
}
