/*
 * A nested-scrolling parent contract with one added callback that receives consumed and unconsumed
 * distances and an output array.
 */
package unnamed;

import android.view.View;

import androidx.core.view.NestedScrollingParent2;

public interface NestedScrollCallback extends NestedScrollingParent2 {
    void onNestedScrollConsumed(View target, int consumedX, int consumedY, int unconsumedX, int unconsumedY, int type, int[] consumed);
}
