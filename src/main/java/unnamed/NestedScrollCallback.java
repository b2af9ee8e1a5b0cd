package unnamed;

import android.view.View;

public interface NestedScrollCallback extends NestedScrollParent {
    /**
     * Mirrors the nested-scroll parent signature; consumed is an output array for the distances
     * this parent used.
     */
    void onNestedScrollConsumed(View target, int consumedX, int consumedY, int unconsumedX, int unconsumedY, int type, int[] consumed);
}
