/*
 * Defines one class of device diagnostic tests, where a final integer index from 0 to 29 chosen at
 * construction decides every behaviour. The constructor fills the inherited labels, test type and,
 * for three visual-condition tests, help strings from string resources, then stores the instance
 * in a static field that matches the index. getTestClass maps the index to an activity for
 * interactive tests, and isSupported decides support per index from hardware features, sysfs
 * availability or helper checks. runTest then does nothing, reports "not implemented", records
 * battery cycle counts, checks that a camera exists before a delayed start, or times writes and
 * reads on a removable storage card.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.syneto.diagnosticsservice.ui.BurnedTestActivity;
import com.syneto.diagnosticsservice.ui.CameraAutoFocusTestActivity;
import com.syneto.diagnosticsservice.ui.CameraTestActivity;
import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.diagnosticsservice.ui.ChargerTestActivity;
import com.syneto.diagnosticsservice.ui.ColorsTestActivity;
import com.syneto.diagnosticsservice.ui.FlashTestActivity;
import com.syneto.diagnosticsservice.ui.ForceTouchTestActivity;
import com.syneto.diagnosticsservice.ui.MultitouchTestActivity;
import com.syneto.diagnosticsservice.ui.PinchTestActivity;
import com.syneto.diagnosticsservice.ui.PixelTestActivity;
import com.syneto.diagnosticsservice.ui.TouchScreenTestActivity;
import com.syneto.diagnosticsservice.ui.VisualConditionTestActivity;
import com.syneto.diagnosticsservice.ui.WirelessChargerTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method reads the inherited state that the constructor sets: logTag for logs, argument as
 * the test name passed into result messages, subject and, for indexes 3, 6 and 20, testUrl,
 * sensorTypeIndex, testName, testDescription and testTarget.
 */
public final class DeviceTestCase extends BaseTestCase {
    /**
     * Each of these statics holds the most recently constructed instance for its index, because
     * every constructor call overwrites it. A field stays null until an instance with that index
     * is built, and a second instance with the same index replaces the first.
     */
    public static DeviceTestCase applePencilTest;
    public static DeviceTestCase applicationsTest;
    public static DeviceTestCase backCoverTest;
    public static DeviceTestCase batteryOptimizationTest;
    public static DeviceTestCase batteryTest;
    public static DeviceTestCase bodyShapeTest;
    public static DeviceTestCase cameraFlashTest;
    public static DeviceTestCase cameraFrontAutoFocusTest;
    public static DeviceTestCase cameraFrontTest;
    public static DeviceTestCase cameraFrontVideoTest;
    public static DeviceTestCase cameraRearAutoFocusTest;
    public static DeviceTestCase cameraRearTest;
    public static DeviceTestCase cameraRearVideoTest;
    public static DeviceTestCase cameraTrueDepthTest;
    public static DeviceTestCase chargerChipTest;
    public static DeviceTestCase chargerTest;
    public static DeviceTestCase chipTest;
    public static DeviceTestCase cpuSpeedTest;
    public static DeviceTestCase deviceGenuinenessTest;
    public static DeviceTestCase deviceGradeTest;
    public static DeviceTestCase deviceStatusTest;
    public static DeviceTestCase displayBadPixelTest;
    public static DeviceTestCase displayBurnedTest;
    public static DeviceTestCase displayColorsTest;
    public static DeviceTestCase displayForceTouchTest;
    public static DeviceTestCase displayMultitouchTest;
    public static DeviceTestCase displayPinchTest;
    public static DeviceTestCase displayTouchTest;
    public static DeviceTestCase externalStorageSpeedTest;
    public static DeviceTestCase wirelessChargerTest;
    /**
     * Fixed at construction, so the constructor, hasNoTestClass, getTestClass, isSupported and
     * runTest all branch on the same value for the life of the object.
     */
    public final int testIndex;

    /**
     * Here the context is used only to look up string resources. The base constructor runs first,
     * so createStatus() in each branch sees both the base state and the fields set just before it.
     */
    public DeviceTestCase(Context context, DiagnosticsSession session, int testIndex) {
        super(context, session);
        this.testIndex = testIndex;
        // The default label comes first but still matches only values that no case lists. Each
        // branch ends in its own return, so no case falls through into the next.
        switch (testIndex) {
            // Index 0, and any value outside 1 to 29, configures the wireless charger test. In
            // runTest, though, values outside 0 to 28 reach the storage speed branch, and in
            // getTestClass and isSupported they reach null and false.
            default:
                wirelessChargerTest = this;
                this.logTag = "WirelessChargerTest";
                this.testCaseType = TestCaseType.TC_WIRELESS_CHARGER;
                String tc_wireless_charger_name = context.getString(R.string.tc_wireless_charger_name);
                this.argument = tc_wireless_charger_name;
                String tc_wireless_charger_description = context.getString(R.string.tc_wireless_charger_description);
                this.subject = tc_wireless_charger_description;
                // In most branches createStatus() comes last, after argument and subject are
                // assigned, so the status it creates can draw on them.
                createStatus();
                return;
            case 1:
                // Cases 1, 16, 18, 19 and 21 assign no subject, so subject keeps whatever value
                // the base class gave it.
                applePencilTest = this;
                this.logTag = "ApplePencilTest";
                this.testCaseType = TestCaseType.TC_APPLE_PENCIL;
                String tc_apple_pencil_name = context.getString(R.string.tc_apple_pencil_name);
                this.argument = tc_apple_pencil_name;
                createStatus();
                return;
            case 2:
                applicationsTest = this;
                this.logTag = "ApplicationsTest";
                this.testCaseType = TestCaseType.TC_APPLICATIONS;
                String tc_applications_name = context.getString(R.string.tc_applications_name);
                this.argument = tc_applications_name;
                String tc_applications_description = context.getString(R.string.tc_applications_description);
                this.subject = tc_applications_description;
                createStatus();
                return;
            case 3:
                backCoverTest = this;
                this.logTag = "BackCoverTest";
                this.testCaseType = TestCaseType.TC_BACK_COVER;
                String tc_back_cover_name = context.getString(R.string.tc_back_cover_name);
                this.argument = tc_back_cover_name;
                String tc_back_cover_description = context.getString(R.string.tc_back_cover_description);
                this.subject = tc_back_cover_description;
                // Cases 3, 6 and 20 are the only ones that fill the help fields. All three use
                // sensorTypeIndex 8, and getTestClass maps all three to
                // VisualConditionTestActivity.
                this.testUrl = context.getString(R.string.tc_back_cover_instructions);
                this.sensorTypeIndex = 8;
                this.testName = context.getString(R.string.tc_back_cover_help_instructions);
                this.testDescription = context.getString(R.string.tc_back_cover_help_additional_information);
                this.testTarget = context.getString(R.string.tc_back_cover_help_tips);
                createStatus();
                return;
            case 4:
                batteryOptimizationTest = this;
                this.logTag = "BatteryOptimizationTest";
                this.testCaseType = TestCaseType.TC_BATTERY_OPTIMIZATION;
                String tc_battery_optimization_name = context.getString(R.string.tc_battery_optimization_name);
                this.argument = tc_battery_optimization_name;
                String tc_battery_optimization_description = context.getString(R.string.tc_battery_optimization_description);
                this.subject = tc_battery_optimization_description;
                createStatus();
                return;
            case 5:
                batteryTest = this;
                this.logTag = "BatteryTest";
                this.testCaseType = TestCaseType.TC_BATTERY;
                String tc_battery_name = context.getString(R.string.tc_battery_name);
                this.argument = tc_battery_name;
                String tc_battery_description = context.getString(R.string.tc_battery_description);
                this.subject = tc_battery_description;
                createStatus();
                return;
            case 6:
                bodyShapeTest = this;
                this.logTag = "BodyShapeTest";
                this.testCaseType = TestCaseType.TC_BODY_SHAPE;
                String tc_body_shape_name = context.getString(R.string.tc_body_shape_name);
                this.argument = tc_body_shape_name;
                String tc_body_shape_description = context.getString(R.string.tc_body_shape_description);
                this.subject = tc_body_shape_description;
                this.testUrl = context.getString(R.string.tc_body_shape_instructions);
                this.sensorTypeIndex = 8;
                this.testName = context.getString(R.string.tc_body_shape_help_instructions);
                this.testDescription = context.getString(R.string.tc_body_shape_help_additional_information);
                this.testTarget = context.getString(R.string.tc_body_shape_help_tips);
                createStatus();
                return;
            case 7:
                cpuSpeedTest = this;
                this.logTag = "CPUSpeedTest";
                this.testCaseType = TestCaseType.TC_CPU_SPEED;
                String tc_cpu_speed_name = context.getString(R.string.tc_cpu_speed_name);
                this.argument = tc_cpu_speed_name;
                String tc_cpu_speed_description = context.getString(R.string.tc_cpu_speed_description);
                this.subject = tc_cpu_speed_description;
                createStatus();
                return;
            case 8:
                cameraFlashTest = this;
                this.logTag = "CameraFlashTest";
                this.testCaseType = TestCaseType.TC_FLASH;
                String tc_flash_name = context.getString(R.string.tc_flash_name);
                this.argument = tc_flash_name;
                String tc_flash_description = context.getString(R.string.tc_flash_description);
                this.subject = tc_flash_description;
                createStatus();
                return;
            case 9:
                cameraFrontAutoFocusTest = this;
                this.logTag = "CameraFrontAutoFocusTest";
                this.testCaseType = TestCaseType.TC_FRONT_CAMERA_AUTO_FOCUS;
                String tc_front_camera_auto_focus_name = context.getString(R.string.tc_front_camera_auto_focus_name);
                this.argument = tc_front_camera_auto_focus_name;
                String tc_front_camera_auto_focus_description = context.getString(R.string.tc_front_camera_auto_focus_description);
                this.subject = tc_front_camera_auto_focus_description;
                createStatus();
                return;
            case 10:
                cameraFrontTest = this;
                this.logTag = "CameraFrontTest";
                this.testCaseType = TestCaseType.TC_FRONT_CAMERA;
                String tc_front_camera_name = context.getString(R.string.tc_front_camera_name);
                this.argument = tc_front_camera_name;
                String tc_front_camera_description = context.getString(R.string.tc_front_camera_description);
                this.subject = tc_front_camera_description;
                createStatus();
                return;
            case 11:
                cameraFrontVideoTest = this;
                this.logTag = "CameraFrontVideoTest";
                this.testCaseType = TestCaseType.TC_FRONT_CAMERA_VIDEO;
                String tc_front_camera_video_name = context.getString(R.string.tc_front_camera_video_name);
                this.argument = tc_front_camera_video_name;
                String tc_front_camera_video_description = context.getString(R.string.tc_front_camera_video_description);
                this.subject = tc_front_camera_video_description;
                createStatus();
                return;
            case 12:
                cameraRearAutoFocusTest = this;
                this.logTag = "CameraRearAutoFocusTest";
                this.testCaseType = TestCaseType.TC_REAR_CAMERA_AUTO_FOCUS;
                String tc_rear_camera_auto_focus_name = context.getString(R.string.tc_rear_camera_auto_focus_name);
                this.argument = tc_rear_camera_auto_focus_name;
                String tc_rear_camera_auto_focus_description = context.getString(R.string.tc_rear_camera_auto_focus_description);
                this.subject = tc_rear_camera_auto_focus_description;
                createStatus();
                return;
            case 13:
                cameraRearTest = this;
                this.logTag = "CameraRearTest";
                this.testCaseType = TestCaseType.TC_REAR_CAMERA;
                String tc_rear_camera_name = context.getString(R.string.tc_rear_camera_name);
                this.argument = tc_rear_camera_name;
                String tc_rear_camera_description = context.getString(R.string.tc_rear_camera_description);
                this.subject = tc_rear_camera_description;
                createStatus();
                return;
            case 14:
                cameraRearVideoTest = this;
                this.logTag = "CameraRearVideoTest";
                this.testCaseType = TestCaseType.TC_REAR_CAMERA_VIDEO;
                String tc_rear_camera_video_name = context.getString(R.string.tc_rear_camera_video_name);
                this.argument = tc_rear_camera_video_name;
                String tc_rear_camera_video_description = context.getString(R.string.tc_rear_camera_video_description);
                this.subject = tc_rear_camera_video_description;
                createStatus();
                return;
            case 15:
                cameraTrueDepthTest = this;
                this.logTag = "CameraTrueDepthTest";
                this.testCaseType = TestCaseType.TC_TRUEDEPTH_CAMERA;
                String tc_truedepth_camera_name = context.getString(R.string.tc_truedepth_camera_name);
                this.argument = tc_truedepth_camera_name;
                String tc_truedepth_camera_description = context.getString(R.string.tc_truedepth_camera_description);
                this.subject = tc_truedepth_camera_description;
                createStatus();
                return;
            case 16:
                chargerChipTest = this;
                this.logTag = "ChargerChipTest";
                this.testCaseType = TestCaseType.TC_CHIPSET_CHARGER;
                String tc_chipset_charger_name = context.getString(R.string.tc_chipset_charger_name);
                this.argument = tc_chipset_charger_name;
                createStatus();
                return;
            case 17:
                chargerTest = this;
                this.logTag = "ChargerTest";
                this.testCaseType = TestCaseType.TC_CHARGER;
                String tc_charger_name = context.getString(R.string.tc_charger_name);
                this.argument = tc_charger_name;
                String tc_charger_description = context.getString(R.string.tc_charger_description);
                this.subject = tc_charger_description;
                createStatus();
                return;
            case 18:
                chipTest = this;
                this.logTag = "ChipTest";
                this.testCaseType = TestCaseType.TC_CHIP;
                String tc_chip_name = context.getString(R.string.tc_chip_name);
                this.argument = tc_chip_name;
                createStatus();
                return;
            case 19:
                deviceGenuinenessTest = this;
                this.logTag = "DeviceGenuinesess";
                this.testCaseType = TestCaseType.TC_DEVICE_GENUINENESS;
                String tc_device_genuineness_name = context.getString(R.string.tc_device_genuineness_name);
                this.argument = tc_device_genuineness_name;
                createStatus();
                return;
            case 20:
                deviceGradeTest = this;
                this.logTag = "DeviceGradeTest";
                this.testCaseType = TestCaseType.TC_DEVICE_GRADE;
                String tc_device_grade_name = context.getString(R.string.tc_device_grade_name);
                this.argument = tc_device_grade_name;
                String tc_device_grade_description = context.getString(R.string.tc_device_grade_description);
                this.subject = tc_device_grade_description;
                createStatus();
                // In this case createStatus() has already run above, before the help strings and
                // sensorTypeIndex are assigned. Cases 3 and 6 assign these fields first.
                this.testUrl = context.getString(R.string.tc_device_grade_instructions);
                this.sensorTypeIndex = 8;
                this.testName = context.getString(R.string.tc_device_grade_help_instructions);
                this.testDescription = context.getString(R.string.tc_device_grade_help_additional_information);
                this.testTarget = context.getString(R.string.tc_device_grade_help_tips);
                return;
            case 21:
                deviceStatusTest = this;
                this.logTag = "DeviceStatusTest";
                this.testCaseType = TestCaseType.TC_DEVICE_STATUS;
                String tc_device_status_name = context.getString(R.string.tc_device_status_name);
                this.argument = tc_device_status_name;
                createStatus();
                return;
            case 22:
                displayBadPixelTest = this;
                this.logTag = "DisplayBadPixelTest";
                this.testCaseType = TestCaseType.TC_DISPLAY_BAD_PIXELS;
                String tc_display_pixels_name = context.getString(R.string.tc_display_pixels_name);
                this.argument = tc_display_pixels_name;
                String tc_display_pixels_description = context.getString(R.string.tc_display_pixels_description);
                this.subject = tc_display_pixels_description;
                createStatus();
                return;
            case 23:
                displayBurnedTest = this;
                this.logTag = "DisplayBurnedTest";
                this.testCaseType = TestCaseType.TC_DISPLAY_BURNED;
                String tc_display_burned_name = context.getString(R.string.tc_display_burned_name);
                this.argument = tc_display_burned_name;
                String tc_display_burned_description = context.getString(R.string.tc_display_burned_description);
                this.subject = tc_display_burned_description;
                createStatus();
                return;
            case 24:
                displayColorsTest = this;
                this.logTag = "DisplayColorsTest";
                this.testCaseType = TestCaseType.TC_DISPLAY_COLORS;
                String tc_display_colors_name = context.getString(R.string.tc_display_colors_name);
                this.argument = tc_display_colors_name;
                String tc_display_colors_description = context.getString(R.string.tc_display_colors_description);
                this.subject = tc_display_colors_description;
                createStatus();
                return;
            case 25:
                displayForceTouchTest = this;
                this.logTag = "DisplayForceTouchTest";
                this.testCaseType = TestCaseType.TC_DISPLAY_FORCE_TOUCH;
                String tc_display_force_touch_name = context.getString(R.string.tc_display_force_touch_name);
                this.argument = tc_display_force_touch_name;
                String tc_display_force_touch_description = context.getString(R.string.tc_display_force_touch_description);
                this.subject = tc_display_force_touch_description;
                createStatus();
                return;
            case 26:
                displayMultitouchTest = this;
                this.logTag = "DisplayMultitouchTest";
                this.testCaseType = TestCaseType.TC_DISPLAY_MULTITOUCH;
                String tc_display_multitouch_name = context.getString(R.string.tc_display_multitouch_name);
                this.argument = tc_display_multitouch_name;
                String tc_display_multitouch_description = context.getString(R.string.tc_display_multitouch_description);
                this.subject = tc_display_multitouch_description;
                createStatus();
                return;
            case 27:
                displayPinchTest = this;
                this.logTag = "DisplayPinchTest";
                this.testCaseType = TestCaseType.TC_DISPLAY_PINCH;
                String tc_display_pinch_name = context.getString(R.string.tc_display_pinch_name);
                this.argument = tc_display_pinch_name;
                String tc_display_pinch_description = context.getString(R.string.tc_display_pinch_description);
                this.subject = tc_display_pinch_description;
                createStatus();
                return;
            case 28:
                displayTouchTest = this;
                this.logTag = "DisplayTouchTest";
                this.testCaseType = TestCaseType.TC_DISPLAY_TOUCH;
                String tc_display_touch_name = context.getString(R.string.tc_display_touch_name);
                this.argument = tc_display_touch_name;
                String tc_display_touch_description = context.getString(R.string.tc_display_touch_description);
                this.subject = tc_display_touch_description;
                createStatus();
                return;
            case 29:
                externalStorageSpeedTest = this;
                this.logTag = "ExternalStorageSpeedTest";
                this.testCaseType = TestCaseType.TC_EXTERNAL_STORAGE_SPEED;
                String tc_external_storage_speed_name = context.getString(R.string.tc_external_storage_speed_name);
                this.argument = tc_external_storage_speed_name;
                String tc_external_storage_speed_description = context.getString(R.string.tc_external_storage_speed_description);
                this.subject = tc_external_storage_speed_description;
                createStatus();
                return;
        }
    }

    private final void init() {
    }

    @Override
    public boolean hasNoTestClass() {
        // Indexes 9 to 14 are the six camera tests, and for them this method reports true even
        // though getTestClass still returns a camera activity for each. All other indexes use the
        // base class answer.
        int i = this.testIndex;
        if (i == 9 || i == 10 || i == 11 || i == 12 || i == 13 || i == 14) {
            return true;
        }
        return super.hasNoTestClass();
    }

    @Override
    public final Class getTestClass() {
        // The result depends only on the index. A null return means no activity is tied to the
        // test, and the test's work, if any, happens in runTest.
        switch (this.testIndex) {
            // Index 0 is the only index here that maps to the wireless charger activity.
            // Out-of-range indexes, which the constructor also sets up as that test, fall to
            // default and get null.
            case 0:
                return WirelessChargerTestActivity.class;
            case 1:
            // These indexes have no activity. Of them, 2, 4, 5 and 7 still produce a result in
            // runTest, while the others return from runTest at once.
            case 2:
            case 4:
            case 5:
            case 7:
            case 15:
            case 16:
            case 18:
            case 19:
            case 21:
                return null;
            // The back cover, body shape and device grade tests share one activity, matching the
            // help strings filled in the constructor.
            case 3:
            case 6:
            case 20:
                return VisualConditionTestActivity.class;
            case 8:
                return FlashTestActivity.class;
            // The front and rear variants share one activity per kind: 9 and 12 for autofocus, 10
            // and 13 for stills, 11 and 14 for video.
            case 9:
            case 12:
                return CameraAutoFocusTestActivity.class;
            case 10:
            case 13:
                return CameraTestActivity.class;
            case 11:
            case 14:
                return CameraVideoTestActivity.class;
            case 17:
                return ChargerTestActivity.class;
            case 22:
                return PixelTestActivity.class;
            case 23:
                return BurnedTestActivity.class;
            case 24:
                return ColorsTestActivity.class;
            case 25:
                return ForceTouchTestActivity.class;
            case 26:
                return MultitouchTestActivity.class;
            case 27:
                return PinchTestActivity.class;
            case 28:
                return TouchScreenTestActivity.class;
            // Index 29, the storage speed test, lands here and has no activity, since runTest
            // measures it directly.
            default:
                return null;
        }
    }

    @Override
    public final boolean isSupported() {
        boolean isSupported;
        // Support is worked out fresh on each call. Nothing is cached, so the camera lookups and
        // package-manager queries run again every time.
        switch (this.testIndex) {
            case 0:
                // Support for index 0 is decided by a ChipsetTask.
                ChipsetTask chipsetTask = new ChipsetTask(this.context, null, 1);
                // Unlike most other checks, this one logs through LogHelper.logFlag rather than
                // LogUtils.logBoolean.
                isSupported = chipsetTask.invoke();
                LogHelper.logFlag("isSupported: ", this.logTag, isSupported);
                break;
            // These indexes are always reported unsupported. That includes 25, even though
            // getTestClass maps 25 to ForceTouchTestActivity, and 2, 4 and 7, whose runTest branch
            // reports "not implemented".
            case 1:
            case 2:
            case 4:
            case 7:
            case 15:
            case 16:
            case 18:
            case 19:
            case 21:
            case 25:
                isSupported = false;
                break;
            // These indexes are supported on every device without any check.
            case 3:
            case 6:
            case 17:
            case 20:
            case 22:
            case 23:
            case 24:
            case 27:
            case 28:
                isSupported = true;
                break;
            case 5:
                // The battery test depends on BatteryInfoFiles reporting battery data as
                // available, the same source runTest reads the cycle files from.
                isSupported = BatteryInfoFiles.isBatteryInfoAvailable();
                LogUtils.logBoolean("isSupported: ", this.logTag, isSupported);
                break;
            case 8:
                // Checks the platform's camera flash feature flag. This is the only per-device
                // check here whose result is not logged.
                isSupported = this.context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
                break;
            case 9:
                // The front autofocus check goes through CompatHelpers, and the rear one at index
                // 12 goes through Objects2, with the context passed to each.
                isSupported = CompatHelpers.isCameraAutoFocusSupported(this.context);
                LogUtils.logBoolean("isSupported: ", this.logTag, isSupported);
                break;
            case 10:
            case 11: {
                // A detected front camera is enough; otherwise fall back to the system feature
                boolean cameraFound = false;
                try {
                    // findCameraId returns -1 when no camera with the given facing exists. If the
                    // lookup throws, the exception is swallowed and cameraFound stays false, so
                    // the package-manager feature decides alone.
                    cameraFound = DeviceUtils.findCameraId(1) != -1;
                } catch (Exception e) {
                }
                isSupported = cameraFound
                        || this.context.getPackageManager().hasSystemFeature("android.hardware.camera.front");
                LogUtils.logBoolean("isSupported: ", this.logTag, isSupported);
                break;
            }
            case 12:
                isSupported = Objects2.isRearAutoFocusSupported(this.context);
                LogUtils.logBoolean("isSupported: ", this.logTag, isSupported);
                break;
            case 13:
            case 14: {
                // A detected rear camera is enough; otherwise fall back to the system feature
                boolean cameraFound = false;
                try {
                    // Same pattern as the front branch, with facing 0 and the generic camera
                    // feature as the fallback.
                    cameraFound = DeviceUtils.findCameraId(0) != -1;
                } catch (Exception e) {
                }
                isSupported = cameraFound
                        || this.context.getPackageManager().hasSystemFeature("android.hardware.camera");
                LogUtils.logBoolean("isSupported: ", this.logTag, isSupported);
                break;
            }
            case 26:
                // Multitouch support comes only from the platform feature flag. No camera or
                // helper lookup is involved.
                isSupported = this.context.getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");
                LogUtils.logBoolean("isSupported: ", this.logTag, isSupported);
                break;
            // Index 29, the storage speed test, lands here, so this method never reports it
            // supported, even though runTest has a full branch for it.
            default:
                isSupported = false;
                break;
        }
        return isSupported;
    }

    @Override
    public final void runTest(Context context) {
        // Each branch reports its outcome through testCaseStarted2() and testCaseFinished2(),
        // except the no-op group, and the camera group when a camera is found or the lookup
        // throws, since those hand off to postDelayedStart().
        switch (this.testIndex) {
            // For these indexes runTest does nothing at all: it does not call testCaseStarted2()
            // and reports no result.
            case 0:
            case 1:
            case 3:
            case 6:
            case 8:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                return;
            // These three tests start and finish at once as TCR_NOT_IMPLEMENTED with status
            // EDGS_NOT_IMPLEMENTED. This matches isSupported, which reports false for all three.
            case 2:
            case 4:
            case 7: {
                LogUtils.logConcat("Start '", this.argument, "' for device", this.logTag, "run()");
                testCaseStarted2();
                String message = context.getString(R.string.test_case_result_general_NOT_IMPLEMENTED);
                testCaseFinished2(TestCaseResult.TCR_NOT_IMPLEMENTED, message, ResultSource.SERVICE,
                        DiagnosticStatus.EDGS_NOT_IMPLEMENTED, "");
                return;
            }
            case 5: {
                LogUtils.logConcat("Start '", this.argument, "' for device", this.logTag, "run()");
                testCaseStarted2();
                // The battery test always finishes as TCR_PASSED. The JSON attachment carries
                // whatever cycle values could be read, and may be empty if a JSONException occurs
                // before the first put.
                JSONObject object = new JSONObject();
                try {
                    // A missing file yields null and leaves batteryCycle at 0. Text that
                    // Integer.parseInt rejects also leaves it at 0, and in that case no
                    // "battery_cycle" key is written.
                    String batteryCycleText = BatteryInfoFiles.readFile("/sys/class/power_supply/battery/battery_cycle");
                    int batteryCycle = 0;
                    if (batteryCycleText != null) {
                        try {
                            batteryCycle = Integer.parseInt(batteryCycleText);
                            object.put("battery_cycle", batteryCycle);
                            Logger2.debug(this.logTag, "run()", "batteryCycleCount: " + batteryCycle);
                        } catch (NumberFormatException e) {
                        }
                    }
                    // The fuel-gauge counter is read the same way, and any failure again leaves
                    // its value at 0 with no key.
                    String fgCycleText = BatteryInfoFiles.readFile("/sys/class/power_supply/battery/fg_cycle");
                    int fgCycle = 0;
                    if (fgCycleText != null) {
                        try {
                            fgCycle = Integer.parseInt(fgCycleText);
                            object.put("fg_cycle", fgCycle);
                            Logger2.debug(this.logTag, "run()", "fgCycleCount: " + fgCycle);
                        } catch (NumberFormatException e) {
                        }
                    }
                    // The combined count is the larger of the two. For example, battery_cycle
                    // "312" with fg_cycle missing gives cyclecount 312, and if both are unreadable
                    // cyclecount is 0.
                    object.put("cyclecount", Math.max(fgCycle, batteryCycle));
                } catch (JSONException e) {
                    Logger2.error(this.logTag, "run()", "Exception: " + e);
                    e.printStackTrace();
                }
                // The attachment is added before the result is reported, so it is already recorded
                // when testCaseFinished2() runs.
                addResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, object));
                String message = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                testCaseFinished2(TestCaseResult.TCR_PASSED, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                return;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                LogUtils.logConcat("Start '", this.argument, "' for device", this.logTag, "run()");
                testCaseStarted2();
                // Front camera tests look for facing 1, rear camera tests for facing 0
                int facing = this.testIndex <= 11 ? 1 : 0;
                try {
                    // Only a definite "not found" (-1) fails the test. An exception from the
                    // lookup is swallowed, and the test goes on to the delayed start as if a
                    // camera existed.
                    if (DeviceUtils.findCameraId(facing) == -1) {
                        Logger2.error(this.logTag, "run()", "TI_CAMERA_NOT_DETECTED, Test Failed");
                        addMeasurement(ErrorCode.TI_CAMERA_NOT_DETECTED, Severity.CRITICAL, null);
                        String message = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                        // A missing camera is reported as TCR_FAILURE with a CRITICAL
                        // TI_CAMERA_NOT_DETECTED measurement, while the diagnostic status stays
                        // EDGS_OK.
                        testCaseFinished2(TestCaseResult.TCR_FAILURE, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                        return;
                    }
                } catch (Exception e) {
                }
                // When a camera is found, the rest of the camera test continues through
                // postDelayedStart() rather than finishing here.
                postDelayedStart();
                return;
            }
            // Index 29, and any out-of-range index, runs the storage speed test: find a removable
            // mounted volume, check it has 1 GiB free, time eight file writes, then time the
            // reads, and delete the files.
            default: {
                LogUtils.logConcat("Start '", this.argument, "' for device", this.logTag, "run()");
                testCaseStarted2();
                Logger2.debug(this.logTag, "isSDCardAvailable()", "");
                Logger2.debug(this.logTag, "isSDCardAvailable()", "");
                // getExternalFilesDirs(null) returns the app's private directory on each shared or
                // removable volume, so the search below looks only at those paths.
                File[] externalFilesDirs = this.context.getExternalFilesDirs(null);
                LogHelpers.logInt(externalFilesDirs.length, "External file directories: ", this.logTag, "isSDCardAvailable()");
                File sdCardDir = null;
                for (File dir : externalFilesDirs) {
                    // The first directory that is both on removable storage and in the "mounted"
                    // state is chosen. Emulated or unmounted volumes are skipped.
                    if (Environment.isExternalStorageRemovable(dir)
                            && Intrinsics.areEqual(Environment.getExternalStorageState(dir), "mounted")) {
                        sdCardDir = dir;
                        break;
                    }
                }
                DiagnosticStatus errorCode = DiagnosticStatus.EDGS_OK;
                TestCaseResult canceled = TestCaseResult.TCR_CANCELED;
                ResultSource source = ResultSource.SERVICE;
                // With no removable mounted volume, the test finishes as TCR_CANCELED rather than
                // TCR_FAILURE.
                if (sdCardDir == null) {
                    String message = context.getString(R.string.test_case_result_general_TCR_CANCELED, this.argument);
                    testCaseFinished2(canceled, message, source, errorCode, "");
                    return;
                }
                Logger2.debug(this.logTag, "run()", "Path != null");
                Logger2.debug(this.logTag, "checkSDCardSize()", " ");
                StatFs fs = new StatFs(sdCardDir.getPath());
                // Available bytes divided by 1024^3 gives GiB. The cast applies to the block
                // count, so the product is computed in double and cannot overflow a long. For
                // example, 500,000 blocks of 4096 bytes is 2,048,000,000 bytes, about 1.91 GiB,
                // which passes the check.
                double freeGigabytes = (double) fs.getAvailableBlocksLong() * fs.getBlockSizeLong() / 1.073741824E09;
                // Under 1 GiB free also cancels the test. The eight files written below come to
                // 408 MiB in total.
                if (freeGigabytes < 1.0) {
                    Logger2.debug(this.logTag, "run()", "Not enough free space!");
                    String message = context.getString(R.string.test_case_result_general_TCR_CANCELED, this.argument);
                    testCaseFinished2(canceled, message, source, errorCode, "");
                    return;
                }
                Logger2.debug(this.logTag, "run()", "Enough free space!");
                // The value is cast to int when used, so each file gets 51 writes of 1 MiB, which
                // is 53,477,376 bytes.
                Double fileSizeMb = 51.2;
                long testStart = System.currentTimeMillis();
                File testDir = new File(Strings.concat(sdCardDir.getAbsolutePath(), "/SDTest"));
                // mkdir returns false both when creation fails and when the directory already
                // exists, so a leftover SDTest folder from an earlier run also cancels the test.
                // Setting testDir to null skips the read phase.
                if (!testDir.mkdir()) {
                    Logger2.debug(this.logTag, "writeFiles()", "New directory could not be created");
                    String message = this.context.getString(R.string.test_case_result_general_TCR_CANCELED, this.argument);
                    testCaseFinished2(canceled, message, source, errorCode, "");
                    testDir = null;
                } else {
                    try {
                        // Eight equal entries set both the number of files and the size of each.
                        // Changing this list changes how many samples calculateWriteSpeed
                        // averages.
                        ArrayList<Double> coefficients = new ArrayList<>(java.util.Arrays.asList(new Double[]{
                                fileSizeMb, fileSizeMb, fileSizeMb, fileSizeMb,
                                fileSizeMb, fileSizeMb, fileSizeMb, fileSizeMb}));
                        ArrayList<Double> writeSpeeds = new ArrayList<>();
                        Logger2.debug(this.logTag, "writeFiles()", "coefficients size: " + coefficients.size());
                        int count = coefficients.size();
                        for (int i = 0; i < count; i++) {
                            // The files are named file0 to file7. The read phase later reads every
                            // file found in the folder, in the order listFiles returns them.
                            String fileName = String.format("file%d", i);
                            Logger2.debug(this.logTag, "writeFiles()", "fileName = " + fileName);
                            long fileStart = System.currentTimeMillis();
                            File file = new File(testDir, fileName);
                            FileOutputStream stream = new FileOutputStream(file);
                            // A freshly allocated buffer is all zeros, so each file is 51 MiB of
                            // zero bytes. The timing for each file covers opening, writing and
                            // closing it.
                            byte[] buffer = new byte[1048576];
                            int megabytes = (int) coefficients.get(i).doubleValue();
                            try {
                                for (int j = 0; j < megabytes; j++) {
                                    stream.write(buffer);
                                }
                            } finally {
                                // The stream is closed in finally, so a failed write does not
                                // leave it open before the catch below deletes the files.
                                stream.close();
                            }
                            long fileEnd = System.currentTimeMillis();
                            // file.length() / 1048576L is integer division, giving 51 for a full
                            // file. That value times 1000.0, divided by the elapsed ms, gives MiB
                            // per second. For example, 51 × 1000.0 / 850 ms is 60.0. An elapsed
                            // time of 0 ms gives Infinity.
                            writeSpeeds.add(Double.valueOf(file.length() / 1048576L * 1000.0 / (fileEnd - fileStart)));
                            Logger2.debug(this.logTag, "writeFiles()",
                                    "Write speed: " + writeSpeeds.get(writeSpeeds.size() - 1) + " MB/s");
                        }
                        Logger2.debug(this.logTag, "writeFiles()", "Write speeds measured!");
                        Logger2.debug(this.logTag, "writeFiles()", "writeSpeeds length: " + writeSpeeds.size());
                        // The write average is only logged. It does not go into any result,
                        // measurement or attachment.
                        calculateWriteSpeed(writeSpeeds);
                        // Integer division truncates the total duration to whole seconds, so 4,999
                        // ms is logged as 4 s.
                        long seconds = (System.currentTimeMillis() - testStart) / 1000L;
                        Logger2.debug(this.logTag, "calculateWriteTestDuration()", "Total test time: " + seconds + " s");
                    } catch (IOException e) {
                        Logger2.error(this.logTag, "writeFiles()", "Error while writing a file to sd card: " + e);
                        addMeasurement(ErrorCode.TI_SD_CARD_WRITE_FAILURE, Severity.MAJOR, null);
                        if (testDir.exists()) {
                            for (File file : testDir.listFiles()) {
                                file.delete();
                            }
                            testDir.delete();
                        }
                        String message = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                        testCaseFinished2(TestCaseResult.TCR_FAILURE, message, source, DiagnosticStatus.EDGS_OK, "");
                        testDir = null;
                    }
                }
                // The read phase runs only after all eight writes have succeeded, since both the
                // cancel path and the failure path set testDir to null.
                if (testDir != null) {
                    Logger2.debug(this.logTag, "readFile()", "");
                    ArrayList<Double> readSpeeds = new ArrayList<>();
                    File[] files = testDir.exists() ? testDir.listFiles() : null;
                    try {
                        for (File file : files) {
                            Logger2.debug(this.logTag, "readFile()", "File name: " + file.getName());
                            long readStart = System.currentTimeMillis();
                            // Casting the length to int holds for these 51 MiB files, and the loop
                            // below stops once that many bytes have been read.
                            int fileSize = (int) file.length();
                            byte[] buffer = new byte[1048576];
                            FileInputStream stream = new FileInputStream(file);
                            int totalRead = 0;
                            try {
                                while (totalRead < fileSize) {
                                    // Each read asks for up to 1 MiB. A return of -1 ends the file
                                    // early, in which case totalRead, not fileSize, feeds the
                                    // speed.
                                    int read = stream.read(buffer, 0, 1048576);
                                    if (read == -1) {
                                        break;
                                    }
                                    totalRead += read;
                                    // Each chunk is decoded as UTF-8 into a String that is then
                                    // discarded, so the decoding time counts toward the measured
                                    // read duration.
                                    new String(buffer, java.nio.charset.StandardCharsets.UTF_8);
                                }
                            } finally {
                                stream.close();
                            }
                            long duration = System.currentTimeMillis() - readStart;
                            Logger2.debug(this.logTag, "readFile()", "Duration ms: " + duration);
                            Logger2.debug(this.logTag, "readFile()", "File size (B): " + fileSize);
                            // For example, 53,477,376 bytes / 1,048,576 is 51.0 MiB, and reading
                            // it in 400 ms gives 51.0 × 1000.0 / 400 = 127.5 MiB/s.
                            double sizeMb = totalRead / 1.048576E06;
                            Logger2.debug(this.logTag, "readFile()", "File size (MB): " + sizeMb);
                            double readSpeed = sizeMb * 1000.0 / duration;
                            Logger2.debug(this.logTag, "readFile()", "Reading speed (MB/s): " + readSpeed);
                            readSpeeds.add(Double.valueOf(readSpeed));
                        }
                        double total = 0.0;
                        for (double speed : readSpeeds) {
                            total += speed;
                        }
                        // This is a plain mean over every file, with no samples dropped, unlike
                        // the write side. An empty folder gives 0/0, which is NaN.
                        double averageReadSpeed = total / readSpeeds.size();
                        // "#.#" keeps at most one decimal digit and drops a trailing zero, so
                        // 127.5 prints as "127.5" and 46.0 as "46". Like the write result, this is
                        // only logged.
                        String readResult = "Read: " + new DecimalFormat("#.#").format(averageReadSpeed) + " MB/s";
                        Logger2.debug(this.logTag, "readFile()", readResult);
                    } catch (FileNotFoundException e) {
                        Logger2.debug(this.logTag, "readFile()", "FileNotFoundException: " + e);
                        e.printStackTrace();
                    } catch (IOException e) {
                        Logger2.debug(this.logTag, "readFile()", "IOException: " + e);
                        e.printStackTrace();
                    } finally {
                        // The files and the directory are deleted once every file has been read
                        // and averaged, or when a read fails.
                        if (testDir.exists()) {
                            for (File file : testDir.listFiles()) {
                                file.delete();
                            }
                            testDir.delete();
                        }
                    }
                    // Even after both measurements run, the test reports TCR_NOT_IMPLEMENTED with
                    // status EDGS_NOT_IMPLEMENTED, and the speeds are not attached.
                    String message = context.getString(R.string.test_case_result_general_NOT_IMPLEMENTED);
                    testCaseFinished2(TestCaseResult.TCR_NOT_IMPLEMENTED, message, source, DiagnosticStatus.EDGS_NOT_IMPLEMENTED, "");
                }
                return;
            }
        }
    }

    @Override
    public void onStart() {
        int i = this.testIndex;
    }

    // Drops the slowest and fastest sample before averaging
    public void calculateWriteSpeed(ArrayList<Double> arrayList) {
        // The list is changed in place. With the eight write samples, removing the first and last
        // entries after sorting leaves six to average.
        CollectionUtils.sort(arrayList);
        // The list needs at least three entries: with two, it is empty after both removals and the
        // mean below is NaN, and with fewer than two, a remove call throws
        // IndexOutOfBoundsException.
        arrayList.remove(0);
        arrayList.remove(arrayList.size() - 1);
        double total = 0.0;
        for (double doubleValue : arrayList) {
            total += doubleValue;
        }
        // For example, remaining speeds 42, 45, 45, 46, 48 and 50 sum to 276, and 276 / 6 = 46.0.
        double averageWriteSpeed = total / arrayList.size();
        // The formatted value is used only in the debug log line below, and the method returns
        // nothing.
        String cleanResult = Strings.concat(new DecimalFormat("#.#").format(averageWriteSpeed), " MB/s");
        Logger2.debug(this.logTag, "calculateWriteResult()", "Write speed: " + cleanResult);
    }
}
