package unnamed;

import com.syneto.helpermodule.qrCode.ui.FirebaseVisionCameraActivity;

/** The QR scanner screen a scan session reports to, and the lock its camera teardown holds. */
public final class ScanOwner {
    public final Object lock = new Object();
    public final FirebaseVisionCameraActivity activity;

    public ScanOwner(FirebaseVisionCameraActivity activity) {
        this.activity = activity;
    }
}
