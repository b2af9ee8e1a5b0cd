package com.syneto.helpermodule.qrCode.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syneto.helpermodule.qrCode.vision.CameraSourcePreview;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The QR scanner screen: camera frames to the barcode scanner until a code is read. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseVisionCameraActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** An NV21 preview frame of the camera's preview size showing text as a QR code (or blank). */
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    if (code.get(x, y)) {
                        nv21[y * size.width + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    @Test
    public void readCodeReleasesCameraVibratesAndCloses() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FirebaseVisionCameraActivity screen = Robolectric.buildActivity(FirebaseVisionCameraActivity.class).setup().get();
        CameraSourcePreview preview = screen.cameraPreview;
        preview.surfaceCreated(preview.surfaceView.getHolder());
        Camera camera = screen.cameraSource.camera;
        assertTrue(shadowOf(camera).isPreviewing());

        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame(camera, "https://127.0.0.1/enroll"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }
}
