package unnamed;

import android.Manifest;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.syneto.diagnosticsservice.ui.CameraTestActivity;
import com.syneto.diagnosticsservice.ui.FlashTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.content.DialogInterface;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syneto.diagnosticsservice.ui.CameraAutoFocusTestActivity;
import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVideoView;

import stubs.device.PhoneHardware;
import stubs.device.PhoneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.device.PhoneHardware.addCamera;

/** The camera test screens run from their controllers, with Robolectric's camera as the device. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    @Test
    public void rearCameraPreviewBindsAndTheUsersPassReachesThePc() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addCamera("0", CameraMetadata.LENS_FACING_BACK);
        // Two wider rear lenses: the wide step is followed by the ultra-wide step on the widest.
        addCamera("1", CameraMetadata.LENS_FACING_BACK, 3f);
        addCamera("2", CameraMetadata.LENS_FACING_BACK, 2f);
        // CameraX's provider is one per process: a new one reads this test's cameras.
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync().get();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CAMERA, TestCaseType.TC_REAR_CAMERA, null);
        CameraTestActivity screen = run.screen(CameraTestActivity.class);
        assertEquals(1f, screen.cameraHelper.getCameraInfo().getIntrinsicZoomRatio(), 0f);
        ((CameraSelectionsBinding) screen.binding.selectionsLayout).positiveButton.performClick();
        run.idle(500);
        assertTrue(screen.cameraHelper.getCameraInfo().getIntrinsicZoomRatio() < 0.7f);
        ((CameraSelectionsBinding) screen.binding.selectionsLayout).positiveButton.performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_PASSED);
    }

    @Test
    public void cameraWithoutPermissionAsksAndIsSkippedWhenTheUserRefuses() throws Exception {
        // a screen closed while its permission dialog showed: the camera screen still asks with its own
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> closed =
                org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        AbstractTask.requestPermissions(Manifest.permission.CAMERA, "", closed.get(), () -> null);
        closed.pause().stop().destroy();
        addCamera("0", CameraMetadata.LENS_FACING_BACK);
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CAMERA, TestCaseType.TC_REAR_CAMERA, null);
        CameraTestActivity screen = run.screen(CameraTestActivity.class);
        assertNull(screen.cameraHelper);
        AbstractTask.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_SKIPPED_BY_USER);
    }

    @Test
    public void flashSwitchesTheTorchOfTheBackCameraAndTakesTheUsersVerdict() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneHardware.flash();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        addCamera("0", CameraMetadata.LENS_FACING_BACK);
        // The screen's availability callback is told that the back camera is free: the torch can be switched.
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CAMERA, TestCaseType.TC_FLASH, null);
        FlashTestActivity screen = run.screen(FlashTestActivity.class);
        CameraManager cm = app.getSystemService(CameraManager.class);

        screen.findViewById(R.id.flash_scroll_view).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shadowOf(cm).getTorchMode("0"));
        assertEquals(View.VISIBLE, screen.selectionsLayout2.getVisibility());

        screen.findViewById(R.id.btn_image_failure).performClick();
        assertFalse(shadowOf(cm).getTorchMode("0"));
        JSONObject result = run.result(2000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertTrue(DiagnosticsPc.issues(result).contains(ErrorCode.TI_FLASH_BROKEN.value));
    }

    /** A camera frame (one luminance plane, Y8) showing a QR code with the given text, or grey. */
    static ImageProxy frame(String text) throws Exception {
        int size = 240;
        byte[] y = new byte[size * size];
        java.util.Arrays.fill(y, (byte) 0x80);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int i = 0; i < y.length; i++) {
                y[i] = code.get(i % size, i / size) ? 0 : (byte) 0xff;
            }
        }
        ImageProxy.PlaneProxy plane = (ImageProxy.PlaneProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(),
                new Class<?>[]{ImageProxy.PlaneProxy.class}, (p, m, a) -> m.getName().equals("getBuffer")
                        ? ByteBuffer.wrap(y) : m.getName().equals("getRowStride") ? size : 1);
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(ImageInfo.class.getClassLoader(),
                new Class<?>[]{ImageInfo.class}, (p, m, a) -> m.getName().equals("getRotationDegrees") ? 0 : null);
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[]{ImageProxy.class},
                (p, m, a) -> {
                    switch (m.getName()) {
                        case "getPlanes": return new ImageProxy.PlaneProxy[]{plane};
                        case "getImageInfo": return info;
                        case "getWidth": case "getHeight": return size;
                        default: return null;
                    }
                });
    }

    /** A 1440x2560 screen: CameraX sizes its preview stream class from the display. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxxhdpi")
    public void rearAutoFocusPassesWhenTheCameraReadsABarcode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addCamera("0", CameraMetadata.LENS_FACING_BACK);
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CAMERA, TestCaseType.TC_REAR_CAMERA_AUTO_FOCUS, null);
        CameraAutoFocusTestActivity screen = run.screen(CameraAutoFocusTestActivity.class);
        assertNotNull(screen.cameraProvider);
        // The preview's frames go to the screen's analyzer: a grey one reads nothing, then one shows a code.
        CameraStateListener analyzer = new CameraStateListener(screen);
        analyzer.analyze(frame(null));
        run.idle(100);
        assertFalse(screen.autoFocusSucceeded);
        analyzer.analyze(frame("focus"));
        JSONObject result = run.result(2000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_PASSED);
        assertTrue(screen.autoFocusSucceeded);
    }

    /** The device's video encoders, and free space on the recording's storage. */
    static void addVideoEncoders() {
        PhoneHardware.videoEncoders();
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalCacheDir(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Record, stop, play back and pass: the camera's frames reach the encoder through its input
     * surface, the recording is written and played, and the user's pass reaches the PC.
     */
    @Test
    public void rearVideoRecordsPlaysBackAndTheUsersPassReachesThePc() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        addCamera("0", CameraMetadata.LENS_FACING_BACK);
        addVideoEncoders();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CAMERA, TestCaseType.TC_REAR_CAMERA_VIDEO, null);
        CameraVideoTestActivity screen = run.screen(CameraVideoTestActivity.class);
        run.until(() -> screen.cameraProvider != null, 5000);
        // A two-finger spread on the preview zooms the bound camera in.
        spread(screen.binding.previewView);
        run.until(() -> screen.cameraProvider.getCameraInfo().getZoomState().getValue().getZoomRatio() > 1f, 5000);

        screen.binding.recordButton.performClick();
        run.until(() -> screen.videoRecorder != null, 5000);
        // The camera draws a frame on the encoder's surface every 100 ms.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            run.idle(100);
        }
        // A second tap, past the one-second guard against double taps, stops the recording.
        screen.recordStartTime -= 1000;
        screen.binding.recordButton.performClick();
        run.until(() -> screen.testPhase == DiagnosticAction.PLAY, 5000);
        assertTrue(screen.videoFile.length() > 0);
        ShadowVideoView player = shadowOf(screen.binding.videoView);
        assertEquals(screen.videoFile.getAbsolutePath(), player.getVideoPath());

        // The recording plays to its end.
        run.until(() -> screen.binding.resultView.getVisibility() == View.VISIBLE, 2000);
        screen.binding.resultSelectionLayout.passButton.performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_PASSED);
    }

    /** Two fingers down 200 px apart about (250, 250), moving apart to 300 px, then lifted. */
    static void spread(View view) {
        view.dispatchTouchEvent(PhoneTouch.event(MotionEvent.ACTION_DOWN, 150, 250));
        view.dispatchTouchEvent(PhoneTouch.event(PhoneTouch.SECOND_DOWN, 150, 250, 350, 250));
        for (int gap = 110; gap <= 150; gap += 10) {
            view.dispatchTouchEvent(PhoneTouch.event(MotionEvent.ACTION_MOVE, 250 - gap, 250, 250 + gap, 250));
        }
        view.dispatchTouchEvent(PhoneTouch.event(PhoneTouch.SECOND_UP, 100, 250, 400, 250));
        view.dispatchTouchEvent(PhoneTouch.event(MotionEvent.ACTION_UP, 100, 250));
    }

    /** The video screen's help button takes a real tap (its touch listener passes it on to the click). */
    @Test
    public void rearVideoHelpButtonTakesATap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        addCamera("0", CameraMetadata.LENS_FACING_BACK);
        addVideoEncoders();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CAMERA, TestCaseType.TC_REAR_CAMERA_VIDEO, null);
        CameraVideoTestActivity screen = run.screen(CameraVideoTestActivity.class);
        run.touch(screen, R.id.help_button);
        assertTrue(screen.isHelpShowing());
    }
}
