package unnamed;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.syneto.diagnosticsservice.ui.CameraTestActivity;
import com.syneto.diagnosticsservice.ui.FlashTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.content.DialogInterface;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Size;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import stubs.media.ShadowDeviceMediaProfiles;
import stubs.media.ShadowSurfaceInputMediaCodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera test screens run from their controllers, with Robolectric's camera as the device. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    /**
     * A camera as both camera APIs see it: the legacy list (the controllers' support check) and a
     * Camera2 camera with the characteristics CameraX needs to bind a preview.
     */
    static void addCamera(String id, int facing) {
        addCamera(id, facing, 4f);
    }

    /** The same, with the lens's focal length in mm on a 6.4 x 4.8 mm sensor (its angle of view). */
    static void addCamera(String id, int facing, float focalLength) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing == CameraMetadata.LENS_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Integer.parseInt(id), info);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{CameraMetadata.CONTROL_AF_MODE_AUTO});
        shadow.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new android.util.Range<>(1f, 4f));
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{focalLength});
        shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new android.util.SizeF(6.4f, 4.8f));
        shadow.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(1920, 1440));
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new android.graphics.Rect(0, 0, 1920, 1440));
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : new Size[]{new Size(320, 240), new Size(640, 480), new Size(1440, 1080), new Size(1920, 1080)}) {
            // HAL formats: BLOB (JPEG), IMPLEMENTATION_DEFINED (PRIVATE), YCbCr_420_888.
            map.addOutputSize(0x21, size).addOutputSize(0x22, size).addOutputSize(0x23, size);
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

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
        AbstractTask.dialog = null;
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
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CAMERA, TestCaseType.TC_FLASH, null);
        FlashTestActivity screen = run.screen(FlashTestActivity.class);
        CameraManager cm = app.getSystemService(CameraManager.class);
        // The back camera becomes free after the screen opened: the availability callback enables the torch.
        addCamera("0", CameraMetadata.LENS_FACING_BACK);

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

    /**
     * The device's encoders as Robolectric's codec list holds them: H.264 (to 1080p through its
     * level) fed through a surface, and AAC-LC; and free space on the recording's storage.
     */
    static void addVideoEncoders() {
        MediaFormat video = new MediaFormat();
        video.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel avc = new MediaCodecInfo.CodecProfileLevel();
        avc.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        avc.level = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.video.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(video).setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{avc})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
        MediaFormat audio = new MediaFormat();
        audio.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        audio.setString("sample-rate-ranges", "8000-48000");
        audio.setString("max-channel-count", "2");
        MediaCodecInfo.CodecProfileLevel aac = new MediaCodecInfo.CodecProfileLevel();
        aac.profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.audio.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(audio).setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{aac}).build()).build());
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalCacheDir(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Record, stop, play back and pass: the camera's frames reach the encoder through its input
     * surface, the recording is written and played, and the user's pass reaches the PC.
     */
    @Test
    @Config(shadows = {ShadowDeviceMediaProfiles.class, ShadowSurfaceInputMediaCodec.class})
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
        for (int i = 0; i < 3; i++) {
            ShadowSurfaceInputMediaCodec.drawFrame(new byte[]{0, 0, 0, 1, 0x65, (byte) i});
            run.idle(100);
        }
        // A second tap, past the one-second guard against double taps, stops the recording.
        screen.recordStartTime -= 1000;
        screen.binding.recordButton.performClick();
        run.until(() -> screen.testPhase == DiagnosticAction.PLAY, 5000);
        assertTrue(screen.videoFile.length() > 0);
        ShadowVideoView player = shadowOf(screen.binding.videoView);
        assertEquals(screen.videoFile.getAbsolutePath(), player.getVideoPath());

        player.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, screen.binding.resultView.getVisibility());
        screen.binding.resultSelectionLayout.passButton.performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_PASSED);
    }

    /** Two fingers down 200 px apart, moving apart to 300 px, then lifted. */
    static void spread(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(pointers(t, MotionEvent.ACTION_DOWN, 100));
        view.dispatchTouchEvent(pointers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        for (int gap = 110; gap <= 150; gap += 10) {
            view.dispatchTouchEvent(pointers(t, MotionEvent.ACTION_MOVE, gap));
        }
        view.dispatchTouchEvent(pointers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250 - 150, 250, 0));
    }

    /** Two pointers on a line through (250, 250), each gap px from its centre (one pointer for ACTION_DOWN). */
    static MotionEvent pointers(long t, int action, float gap) {
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 250 + (i == 0 ? -gap : gap);
            coords[i].y = 250;
        }
        return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** The video screen's help button takes a real tap (its touch listener passes it on to the click). */
    @Test
    @Config(shadows = {ShadowDeviceMediaProfiles.class, ShadowSurfaceInputMediaCodec.class})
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
