package unnamed;

import android.util.Size;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Every instance returns the same shared future, whatever size it holds.
 */
public final class SizedSurfaceFuture extends SurfaceBase {
    public SizedSurfaceFuture(int i, Size size) {
        super(i, size);
    }
    @Override
    public final ListenableFuture getFuture() {
        return ImmediateValueFuture.NULL_FUTURE;
    }
}
