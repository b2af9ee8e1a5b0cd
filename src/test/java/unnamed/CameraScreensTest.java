package unnamed;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.syneto.diagnosticsservice.ui.FlashTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera test screens run from their controllers, with Robolectric's camera as the device. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    @Test
    public void flashSwitchesTheTorchOfTheBackCameraAndTakesTheUsersVerdict() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CaseRun run = new CaseRun(DeviceType.TS_CAMERA, TestCaseType.TC_FLASH);
        FlashTestActivity screen = (FlashTestActivity) run.open();
        CameraManager cm = app.getSystemService(CameraManager.class);
        shadowOf(cm).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));

        screen.findViewById(R.id.flash_scroll_view).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shadowOf(cm).getTorchMode("0"));
        assertEquals(View.VISIBLE, screen.selectionsLayout2.getVisibility());

        screen.findViewById(R.id.btn_image_failure).performClick();
        assertFalse(shadowOf(cm).getTorchMode("0"));
        assertEquals(TestCaseResult.TCR_FAILURE, run.result());
        assertTrue(run.hasIssue(ErrorCode.TI_FLASH_BROKEN));
    }
}
