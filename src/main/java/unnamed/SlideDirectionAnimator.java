/*
 * Picks view geometry and an animation from the integer edge: 0, 1 and 2 choose the three
 * branches, and any other value behaves like 2.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class SlideDirectionAnimator extends CompatUtils {

    public final int edge;

    public SlideDirectionAnimator(int edge) {
        super();
        this.edge = edge;
    }

    @Override
    public final int getMarginOffset(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        // The offset is the view's measured size plus its margin on that side. Edge 0 uses height
        // and bottom margin, edge 1 uses width and left margin, and others use width and right
        // margin; width 200 with right margin 16 gives 216.
        switch (edge) {
            case 0:
                return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
            case 1:
                return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
            case 2:
            default:
                return view.getMeasuredWidth() + marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int getDisplayMode() {
        switch (edge) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
            default:
                return 0;
        }
    }

    @Override
    public final ViewPropertyAnimator animateAlpha(View view, int alpha) {
        // Translates the view by the given amount: along positive Y for edge 0, along negative X
        // for edge 1, and along positive X otherwise.
        switch (edge) {
            case 0:
                return view.animate().translationY((float) alpha);
            case 1:
                return view.animate().translationX((float) (-alpha));
            case 2:
            default:
                return view.animate().translationX((float) alpha);
        }
    }
}
