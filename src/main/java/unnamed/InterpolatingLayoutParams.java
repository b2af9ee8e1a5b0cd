/*
 * LinearLayout layout params that also carry, for each child, an interpolator, an Owner named
 * animation and an index. Every constructor only forwards to the superclass. The three extra
 * fields therefore start as null, null and 0, and code that uses them has to set them after
 * construction.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class InterpolatingLayoutParams extends LinearLayout.LayoutParams {
   public Interpolator interpolator;
   public Owner animation;
   public int index;

   public InterpolatingLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public InterpolatingLayoutParams(int width, int height) {
      super(width, height);
   }

   /**
    * The copying constructors copy only what the superclass copies. The extra fields of a source
    * InterpolatingLayoutParams are not carried over.
    */
   public InterpolatingLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }

   public InterpolatingLayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
   }

   public InterpolatingLayoutParams(LinearLayout.LayoutParams source) {
      super(source);
   }
}
