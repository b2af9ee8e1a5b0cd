/*
 * Implements CameraCallbacks with no behaviour. Every event method returns at once, setZoomRatio
 * returns the shared CompletedFutures.EMPTY future, and getOptions returns null.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class NoOpCallbacks implements CameraCallbacks {
    @Override
    public final void onDetach() {
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onSessionConfigured(Session session) {
    }

    @Override
    public final void onRequest(Request request) {
    }

    @Override
    public final void onCaptureResult(OptionsSource result) {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final ListenableFuture setZoomRatio(float ratio) {
        // The same completed future is handed out on every call, whatever ratio is passed.
        return CompletedFutures.EMPTY;
    }

    @Override
    public final OptionsSource getOptions() {
        // Callers receive null here, not an empty options source, so they must check for it.
        return null;
    }

    @Override
    public final void setFlashMode(int mode) {
    }
}
