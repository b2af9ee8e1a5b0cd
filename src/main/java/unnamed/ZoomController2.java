/*
 * Keeps the requested zoom state for a camera. It applies that state when a camera attaches, and
 * reset applies the default state. Each applyZoomState call replaces the single pending request,
 * either cancelling the old one or chaining it to the new one. It also publishes the state to a
 * lazily created holder and forwards the zoom to ZoomControl only while a camera is attached.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ZoomController2 implements CameraAttachable {

    public final ZoomControl zoomControl;

    /**
     * Both limits are read once in the constructor; later changes on the control are not seen.
     */
    public final float maxZoom;
    public final float minZoom;

    public final LazyValue2 defaultZoomState;

    // Cache of the pending zoom operation for cancellation if another operation is started.
    public PendingResult pendingZoomRequest;
    public CameraHandle activeCamera;

    // Set once a camera has been attached.
    public boolean initialized;

    /**
     * Created on first use by ZoomStateInitializer kind 1; holds the last requested state, which
     * attach reapplies.
     */
    public final LazyValue2 zoomStateLiveData;

    public ZoomController2(ZoomControl zoomProvider) {
        super();
        this.zoomControl = zoomProvider;
        this.maxZoom = this.zoomControl.getMaxZoom();
        this.minZoom = this.zoomControl.getMinZoom();
        ZoomStateInitializer initializer = new ZoomStateInitializer(this, 0);
        this.defaultZoomState = new LazyValue2(initializer);
        initializer = new ZoomStateInitializer(this, 1);
        this.zoomStateLiveData = new LazyValue2(initializer);
    }

    public final ListenableFuture applyZoomState(ZoomValue zoomState, boolean cancelPendingOperations, boolean useZoomRatio) {
        // The new request becomes the pending one; previous is either cancelled or, via
        // propagateTo, completed with the new request's outcome.
        final PendingResult request = new PendingResult();
        final PendingResult previous = this.pendingZoomRequest;
        if (previous != null) {
            if (cancelPendingOperations) {
                DebugLog.cancelWith("Cancelled due to another zoom value being set.", previous);
            } else {
                Objects2.propagateTo(request, previous);
            }
        }

        this.pendingZoomRequest = request;
        // setValue is used on the main thread and postValue elsewhere, so this may be called from
        // any thread.
        if (RuntimeChecks.isMainThread()) {
            ((ReferenceHolder) this.zoomStateLiveData.getValue()).setValue(zoomState);
        } else {
            ((ReferenceHolder) this.zoomStateLiveData.getValue()).postValue(zoomState);
        }

        final CameraHandle camera = this.activeCamera;
        if (camera != null) {
            float ratio = zoomState.getZoomRatio();
            ZoomControl control = this.zoomControl;
            // useZoomRatio selects setZoomRatio with the state's ratio; otherwise applyZoom is
            // called with only the camera. The request completes with that call's result.
            Objects2.propagateTo(useZoomRatio ? control.setZoomRatio(ratio, camera) : control.applyZoom(camera), request);
        } else {
            // The returned future is cancelled at once, but the state stays in the holder for the
            // next attach.
            DebugLog.cancelWith("Camera is not active.", request);
        }

        return CompatUtils.wrapFuture(Objects2.asDeferred(request));
    }

    @Override
    public final void attach(CameraHandle camera) {
        this.activeCamera = camera;
        ZoomValue zoomState = (ZoomValue) ((ReferenceHolder) this.zoomStateLiveData.getValue()).getValue();
        if (zoomState == null) {
            zoomState = (ZoomValue) this.defaultZoomState.getValue();
        }

        // The ratio path is used on every later attach, and on the first only when the ratio is
        // not 1.0; a first attach at 1.0 calls applyZoom. A pending request is chained, not
        // cancelled.
        applyZoomState(zoomState, false, this.initialized || zoomState.getZoomRatio() != 1.0F);
        this.initialized = true;
    }

    @Override
    public final void reset() {
        final ZoomValue zoomState = (ZoomValue) this.defaultZoomState.getValue();
        // Always cancels any pending request and uses the ratio path with the default state.
        applyZoomState(zoomState, true, true);
    }
}
