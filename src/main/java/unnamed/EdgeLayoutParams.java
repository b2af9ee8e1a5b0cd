/*
 * LinearLayoutCompat layout params carrying six extra public fields; the three constructors only
 * forward to the superclass, so the flags start false and the spans 0 until callers set them.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class EdgeLayoutParams extends LinearLayoutCompat.LayoutParams {
  /**
   * Read and written directly by callers; no constructor fills them from XML attributes.
   */
  public boolean hasSpacing;
  public int spanStart;
  public int spanEnd;
  public boolean isVisible;
  public boolean isClickable;
  public boolean isFullWidth;

  /** See {@link ViewGroup.LayoutParams#LayoutParams(Context, AttributeSet)}. */
  public EdgeLayoutParams(Context c, AttributeSet attrs) {
    super(c, attrs);
  }

  /** See {@link ViewGroup.LayoutParams#LayoutParams(ViewGroup.LayoutParams)}. */
  public EdgeLayoutParams(ViewGroup.LayoutParams p) {
    super(p);
  }

  /** See {@link ViewGroup.LayoutParams#LayoutParams(int, int)}. */
  public EdgeLayoutParams(int width, int height) {
    super(width, height);
  }

}
