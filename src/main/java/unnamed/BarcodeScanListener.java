/*
 * Handles the outcome of a barcode-detection task. Both callbacks first clear the AtomicBoolean
 * held in holder.target, and a failure is then only printed. On success, each detected barcode
 * makes the owning camera activity stop and drop its camera and vibrate, all under its owner's
 * lock. Only the first time does it also start an InitTask thread and finish the activity.
 */
package unnamed;

import android.os.Build;
import android.os.Vibrator;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.syneto.helpermodule.qrCode.ui.FirebaseVisionCameraActivity;
import com.syneto.helpermodule.qrCode.vision.CameraSourcePreview;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BarcodeScanListener implements OnSuccessListener, OnFailureListener {
    public final MemoryAccessor holder;

    public BarcodeScanListener(MemoryAccessor holder) {
        this.holder = holder;
    }

    /** The success listener of the detection of frame (the frame itself is not kept). */
    public BarcodeScanListener(MemoryAccessor holder, FrameInfo frame) {
        this.holder = holder;
    }

    @Override
    public final void onFailure(Exception e) {
        ((AtomicBoolean) this.holder.target).set(false);
        e.getClass();
        e.printStackTrace();
    }

    @Override
    public final void onSuccess(Object obj) {
        MemoryAccessor memoryAccessor = this.holder;
        ((AtomicBoolean) memoryAccessor.target).set(false);
        // The holder must in fact be a ScanSession; any other MemoryAccessor fails here with
        // ClassCastException after the flag was already cleared.
        ScanSession scanSession = (ScanSession) memoryAccessor;
        List list = (List) obj;
        // A null result list throws NullPointerException here, while an empty list clears the flag
        // and does nothing else.
        list.getClass();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((Barcode) it.next()).getRawValue().getClass();
            ScanOwner owner = scanSession.owner;
            Object obj2 = owner.lock;
            FirebaseVisionCameraActivity firebaseVisionCameraActivity2 = owner.activity;
            synchronized (obj2) {
                CameraSourcePreview cameraSourcePreview = firebaseVisionCameraActivity2.cameraPreview;
                if (cameraSourcePreview != null) {
                    CameraSource scannerCamera = cameraSourcePreview.cameraSource;
                    if (scannerCamera != null) {
                        scannerCamera.stop();
                    }
                }
                CameraSource scannerCamera2 = firebaseVisionCameraActivity2.cameraSource;
                if (scannerCamera2 != null) {
                    scannerCamera2.release();
                }
                // Nulling these fields makes later barcodes in the same list skip the stop and
                // release calls.
                firebaseVisionCameraActivity2.cameraPreview = null;
                firebaseVisionCameraActivity2.cameraSource = null;
                firebaseVisionCameraActivity2.cameraStarting = false;
                Vibrator systemService = firebaseVisionCameraActivity2.getSystemService(Vibrator.class);
                if (systemService != null) {
                    // API 26 and later take a VibrationEffect, and older releases use the 600 ms
                    // duration overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        systemService.vibrate(ServiceStarter.vibrationEffect());
                    } else {
                        systemService.vibrate(600L);
                    }
                }
                // The shutdownStarted flag limits the thread start and the finish call to one run:
                // a list of two barcodes vibrates twice but finishes the activity once.
                if (!firebaseVisionCameraActivity2.shutdownStarted) {
                    firebaseVisionCameraActivity2.shutdownStarted = true;
                    new Thread(new InitTask(2)).start();
                    firebaseVisionCameraActivity2.finish();
                }
            }
        }
    }
}
