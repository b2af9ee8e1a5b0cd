package unnamed;

import androidx.camera.camera2.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;

// Watching camera torch state for some devices, where torch can be turned off, after taking a photo
public final class TorchQuirkController implements Listener {

    public static final boolean hasTorchQuirk =
            FeatureRegistry.getQuirks().get(TorchIsClosedAfterImageCapturingQuirk.class)
                    != null;
    public final Provider camera;
    public final LazyValue2 torchState;

    public TorchQuirkController(
            Preferences cameraQuirks,
            Provider camProvider,
            Repository cameraStateRepository,
            EventBus globalListenerBus) {
        this.camera = camProvider;
        LazyValue2 cameraQuirks1 = new LazyValue2(new Wrapper(cameraQuirks, 1));
        torchState = new LazyValue2(new ActionTask(this, 12));
    }

    @Override
    public final void onTorchUpdate(int i) {
        // Forces the lazy value to be created
        ((Bootstrap) torchState.getValue()).getClass();
    }
}
