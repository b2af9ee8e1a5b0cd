/*
 * Maps each test suite, identified by its DeviceType ordinal from 0 to 14, to a localized name and
 * description, to an automatic or interactive run type, to a fixed list of test cases, and to a
 * concrete test object for a given suite and case pair. getSupportedTestCases takes a suite's list
 * from getTestCases and probes the device for each case by its TestCaseType ordinal. It stores the
 * passing cases in the shared static cache, so later calls for that suite copy the stored list
 * instead of probing again. Every lookup switches on ordinals, so the constant order of DeviceType
 * and TestCaseType must stay in step with these switches.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.telephony.euicc.EuiccManager;

import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.BiometricAuthRequest;
import dev.skomlach.biometric.compat.BiometricManagerCompat;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static members, and the methods keep no state between calls except the shared cache
 * map.
 */
public abstract class TestSuiteUtils {
    // Supported test cases per test suite, filled on first lookup
    public static final ConcurrentHashMap<DeviceType, ArrayList<TestCaseType>> cache = new ConcurrentHashMap<>();

    /**
     * Resolves a suite to its localized description by choosing one string resource per DeviceType
     * ordinal. For example, ordinal 9 reads R.string.ts_battery_description through
     * context.getString. The ordinal order is the same 0 to 14 order used by getName, getType,
     * createTest and getTestCases.
     */
    public static String getDescription(Context context, DeviceType testSuite) {
        // Calling getClass on a null reference throws NullPointerException, so this line rejects a
        // null context before any lookup. testSuite is not checked up front the way getName checks
        // its argument, but a null value still throws at ordinal().
        context.getClass();

        String string;
        // Only ordinals 0 to 14 have a resource; the order of cases mirrors getName, so a suite's
        // name and description always come from the same position.
        switch (testSuite.ordinal()) {
            case 0:
                string = context.getString(R.string.ts_general_description);
                // The getClass call after getString applies the same null check to the looked-up
                // text, so a null resource value throws here rather than being returned to the
                // caller.
                string.getClass();
                return string;
            case 1:
                string = context.getString(R.string.ts_audio_description);
                string.getClass();
                return string;
            case 2:
                string = context.getString(R.string.ts_camera_description);
                string.getClass();
                return string;
            case 3:
                string = context.getString(R.string.ts_display_description);
                string.getClass();
                return string;
            case 4:
                string = context.getString(R.string.ts_hw_buttons_description);
                string.getClass();
                return string;
            case 5:
                string = context.getString(R.string.ts_connectivity_description);
                string.getClass();
                return string;
            case 6:
                string = context.getString(R.string.ts_sensors_description);
                string.getClass();
                return string;
            case 7:
                string = context.getString(R.string.ts_connectors_description);
                string.getClass();
                return string;
            case 8:
                string = context.getString(R.string.ts_software_description);
                string.getClass();
                return string;
            case 9:
                string = context.getString(R.string.ts_battery_description);
                string.getClass();
                return string;
            case 10:
                string = context.getString(R.string.ts_condition_description);
                string.getClass();
                return string;
            case 11:
                string = context.getString(R.string.ts_accessories_description);
                string.getClass();
                return string;
            case 12:
                string = context.getString(R.string.ts_performance_description);
                string.getClass();
                return string;
            case 13:
                string = context.getString(R.string.ts_chipsets_description);
                string.getClass();
                return string;
            case 14:
                string = context.getString(R.string.ts_robotic_description);
                string.getClass();
                return string;
            default:
                // Reached for any ordinal above 14; if ErrorReporter.unexpectedValue returns
                // normally, the caller receives null, so callers must be ready for a null
                // description.
                ErrorReporter.unexpectedValue();
                return null;
        }
    }

    /**
     * Classifies a suite as automatic or interactive purely by ordinal: 0, 8, 12 and 13 give
     * TT_AUTOMATIC, while 1 to 7, 9 to 11 and 14 give TT_INTERACTIVE. For example, ordinal 10
     * falls into the 9 to 11 group and yields TT_INTERACTIVE. A null testSuite throws at
     * ordinal(), since there is no up-front check.
     */
    public static TestType getType(DeviceType testSuite) {
        TestType state;
        switch (testSuite.ordinal()) {
            case 0:
                state = TestType.TT_AUTOMATIC;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                state = TestType.TT_INTERACTIVE;
                break;
            // Ordinal 8 sits between two interactive ranges, so the automatic branch appears again
            // here rather than being grouped with case 0.
            case 8:
                state = TestType.TT_AUTOMATIC;
                break;
            case 9:
            case 10:
            case 11:
                state = TestType.TT_INTERACTIVE;
                break;
            case 12:
            case 13:
                state = TestType.TT_AUTOMATIC;
                break;
            case 14:
                state = TestType.TT_INTERACTIVE;
                break;
            // Any other ordinal is reported through ErrorReporter.unexpectedValue and, if that
            // returns, yields null rather than a default type.
            default:
                ErrorReporter.unexpectedValue();
                return null;
        }
        return state;
    }

    /**
     * Performs the same ordinal-to-resource lookup as getDescription, but for suite names. For
     * example, ordinal 4 reads R.string.ts_hw_buttons_name. Unlike getDescription, it null-checks
     * both arguments before the switch.
     */
    public static String getName(Context context, DeviceType type) {
        context.getClass();
        // Checking type as well as context makes a null suite fail here with NullPointerException,
        // before any resource is read.
        type.getClass();

        String string;
        // Cases 0 to 14 are in the same order as getDescription, so adding a suite means adding a
        // case to both methods at the same ordinal.
        switch (type.ordinal()) {
            case 0:
                string = context.getString(R.string.ts_general_name);
                string.getClass();
                return string;
            case 1:
                string = context.getString(R.string.ts_audio_name);
                string.getClass();
                return string;
            case 2:
                string = context.getString(R.string.ts_camera_name);
                string.getClass();
                return string;
            case 3:
                string = context.getString(R.string.ts_display_name);
                string.getClass();
                return string;
            case 4:
                string = context.getString(R.string.ts_hw_buttons_name);
                string.getClass();
                return string;
            case 5:
                string = context.getString(R.string.ts_connectivity_name);
                string.getClass();
                return string;
            case 6:
                string = context.getString(R.string.ts_sensors_name);
                string.getClass();
                return string;
            case 7:
                string = context.getString(R.string.ts_connectors_name);
                string.getClass();
                return string;
            case 8:
                string = context.getString(R.string.ts_software_name);
                string.getClass();
                return string;
            case 9:
                string = context.getString(R.string.ts_battery_name);
                string.getClass();
                return string;
            case 10:
                string = context.getString(R.string.ts_condition_name);
                string.getClass();
                return string;
            case 11:
                string = context.getString(R.string.ts_accessories_name);
                string.getClass();
                return string;
            case 12:
                string = context.getString(R.string.ts_performance_name);
                string.getClass();
                return string;
            case 13:
                string = context.getString(R.string.ts_chipsets_name);
                string.getClass();
                return string;
            case 14:
                string = context.getString(R.string.ts_robotic_name);
                string.getClass();
                return string;
            // Ordinals outside 0 to 14 are reported through ErrorReporter and otherwise produce
            // null.
            default:
                ErrorReporter.unexpectedValue();
                return null;
        }
    }

    /**
     * Builds the test object for one case of one suite using two nested ordinal switches: the
     * outer picks the suite and the inner picks the case. Each inner branch calls one constructor
     * with context, parentSession and, for the shared classes, an integer argument. A case that
     * belongs to another suite matches no inner branch, so baseTestCase stays null and null is
     * returned. For example, suite ordinal 5 with case ordinal 42 gives a BluetoothTestCase, while
     * suite 1 with case 42 gives null.
     */
    public static BaseTestCase createTest(Context context, DeviceType testSuite,
                                          TestCaseType testCase, DiagnosticsSession parentSession) {
        // Only context and testSuite are null-checked here. A null testCase throws later, at
        // ordinal() or at the enum switch inside a suite branch, except that a suite ordinal above
        // 14 reaches the default before testCase is touched.
        context.getClass();
        testSuite.getClass();

        // Across this method, DeviceTestCase and DiagnosticTestCase each receive every integer
        // from 0 to 29 exactly once, and DeviceTest receives every integer from 0 to 22 once. No
        // two test cases therefore build the same object. The two-way classes (SensorTestCase,
        // PortTestCase, HardwarePortTestCase, OsUpdateTest) use 0 and 1 once each.
        BaseTestCase baseTestCase = null;

        switch (testSuite.ordinal()) {
            case 0:
                // Inner switches test global TestCaseType ordinals, not positions within the
                // suite, so suite 1 starts at 11 and suite 13 ends at 105. The number of branches
                // in each inner switch equals the length of the array getTestCases returns for
                // that suite, for example 11 for suite 0 and 3 for suite 9.
                switch (testCase.ordinal()) {
                    case 0:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 7);
                        break;
                    case 1:
                        baseTestCase = new DeviceTest(context, parentSession, 15);
                        break;
                    case 2:
                        baseTestCase = new DeviceTest(context, parentSession, 4);
                        break;
                    case 3:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 5);
                        break;
                    case 4:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 6);
                        break;
                    case 5:
                        baseTestCase = new DeviceTest(context, parentSession, 22);
                        break;
                    case 6:
                        baseTestCase = new DeviceTestCase(context, parentSession, 21);
                        break;
                    case 7:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 0);
                        break;
                    case 8:
                        baseTestCase = new DeviceTestCase(context, parentSession, 18);
                        break;
                    case 9:
                        baseTestCase = new DeviceTest(context, parentSession, 20);
                        break;
                    case 10:
                        baseTestCase = new DeviceTestCase(context, parentSession, 19);
                        break;
                }
                // Each break after an inner switch is required. Falling through would run every
                // later suite's switch and finally the default branch, which reports an unexpected
                // value and returns null instead of the object just built.
                break;
            case 1:
                switch (testCase.ordinal()) {
                    case 11:
                        baseTestCase = new DeviceTest(context, parentSession, 14);
                        break;
                    case 12:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 25);
                        break;
                    case 13:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 29);
                        break;
                    case 14:
                        baseTestCase = new DeviceTest(context, parentSession, 2);
                        break;
                }
                break;
            case 2:
                switch (testCase.ordinal()) {
                    case 15:
                        baseTestCase = new DeviceTestCase(context, parentSession, 10);
                        break;
                    case 16:
                        baseTestCase = new DeviceTestCase(context, parentSession, 13);
                        break;
                    case 17:
                        baseTestCase = new DeviceTestCase(context, parentSession, 9);
                        break;
                    case 18:
                        baseTestCase = new DeviceTestCase(context, parentSession, 12);
                        break;
                    case 19:
                        baseTestCase = new DeviceTestCase(context, parentSession, 8);
                        break;
                    case 20:
                        baseTestCase = new DeviceTestCase(context, parentSession, 11);
                        break;
                    case 21:
                        baseTestCase = new DeviceTestCase(context, parentSession, 14);
                        break;
                    case 22:
                        baseTestCase = new DeviceTestCase(context, parentSession, 15);
                        break;
                }
                break;
            case 3:
                switch (testCase.ordinal()) {
                    case 23:
                        baseTestCase = new DeviceTestCase(context, parentSession, 26);
                        break;
                    case 24:
                        baseTestCase = new DeviceTestCase(context, parentSession, 28);
                        break;
                    case 25:
                        baseTestCase = new DeviceTestCase(context, parentSession, 24);
                        break;
                    case 26:
                        baseTestCase = new DeviceTestCase(context, parentSession, 22);
                        break;
                    case 27:
                        baseTestCase = new DeviceTestCase(context, parentSession, 25);
                        break;
                    case 28:
                        baseTestCase = new DeviceTestCase(context, parentSession, 23);
                        break;
                    case 29:
                        baseTestCase = new DeviceTestCase(context, parentSession, 27);
                        break;
                    case 30:
                        baseTestCase = new DeviceTest(context, parentSession, 3);
                        break;
                }
                break;
            case 4:
                switch (testCase.ordinal()) {
                    case 31:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 9);
                        break;
                    case 32:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 17);
                        break;
                    case 33:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 16);
                        break;
                    case 34:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 13);
                        break;
                    case 35:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 12);
                        break;
                    case 36:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 14);
                        break;
                    case 37:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 11);
                        break;
                    case 38:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 10);
                        break;
                    case 39:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 15);
                        break;
                    case 40:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 8);
                        break;
                }
                break;
            case 5:
                switch (testCase.ordinal()) {
                    case 41:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 27);
                        break;
                    case 42:
                        // Connectivity mixes dedicated classes, built from context and session
                        // only, with two DiagnosticTestCase variants selected by the integers 27
                        // and 28.
                        baseTestCase = new BluetoothTestCase(context, parentSession);
                        break;
                    case 43:
                        baseTestCase = new GpsTestCase(context, parentSession);
                        break;
                    case 44:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 28);
                        break;
                    case 45:
                        baseTestCase = new SimCardTest(context, parentSession);
                        break;
                    case 46:
                        baseTestCase = new WifiTestCase(context, parentSession);
                        break;
                    case 47:
                        baseTestCase = new MobileDataTestCase(context, parentSession);
                        break;
                    case 48:
                        baseTestCase = new CallTest(context, parentSession);
                        break;
                    case 49:
                        baseTestCase = new EsimTestCase(context, parentSession);
                        break;
                }
                break;
            case 6:
                switch (testCase.ordinal()) {
                    case 50:
                        // Case ordinals 50 and 55 share SensorTestCase and are told apart only by
                        // the argument 0 or 1.
                        baseTestCase = new SensorTestCase(context, parentSession, 0);
                        break;
                    case 51:
                        baseTestCase = new MagneticSensorTest(context, parentSession);
                        break;
                    case 52:
                        baseTestCase = new AccelerometerTest(context, parentSession);
                        break;
                    case 53:
                        baseTestCase = new GyroscopeTestCase(context, parentSession);
                        break;
                    case 54:
                        baseTestCase = new ProximitySensorTest(context, parentSession);
                        break;
                    case 55:
                        baseTestCase = new SensorTestCase(context, parentSession, 1);
                        break;
                    case 56:
                        baseTestCase = new VibrateTestCase(context, parentSession);
                        break;
                    case 57:
                        baseTestCase = new FingerprintTestCase(context, parentSession);
                        break;
                    case 58:
                        baseTestCase = new FaceIdTest(context, parentSession);
                        break;
                    case 59:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 20);
                        break;
                }
                break;
            case 7:
                switch (testCase.ordinal()) {
                    case 60:
                        // PortTestCase covers ordinals 60 and 63 with arguments 1 and 0.
                        // HardwarePortTestCase serves ordinal 61 here with 0, and ordinal 105 in
                        // the chipset suite with 1.
                        baseTestCase = new PortTestCase(context, parentSession, 1);
                        break;
                    case 61:
                        baseTestCase = new HardwarePortTestCase(context, parentSession, 0);
                        break;
                    case 62:
                        baseTestCase = new DeviceTest(context, parentSession, 5);
                        break;
                    case 63:
                        baseTestCase = new PortTestCase(context, parentSession, 0);
                        break;
                }
                break;
            case 8:
                switch (testCase.ordinal()) {
                    case 64:
                        // OsUpdateTest is built for ordinals 64 and 65, with arguments 1 and 0
                        // respectively.
                        baseTestCase = new OsUpdateTest(context, parentSession, 1);
                        break;
                    case 65:
                        baseTestCase = new OsUpdateTest(context, parentSession, 0);
                        break;
                    case 66:
                        baseTestCase = new DeviceTest(context, parentSession, 19);
                        break;
                    case 67:
                        baseTestCase = new DeviceTest(context, parentSession, 12);
                        break;
                    case 68:
                        baseTestCase = new DeviceTest(context, parentSession, 0);
                        break;
                    case 69:
                        baseTestCase = new DeviceTest(context, parentSession, 16);
                        break;
                    case 70:
                        baseTestCase = new DeviceTestCase(context, parentSession, 2);
                        break;
                    case 71:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 21);
                        break;
                    case 72:
                        baseTestCase = new DeviceTest(context, parentSession, 13);
                        break;
                    case 73:
                        baseTestCase = new DeviceTest(context, parentSession, 10);
                        break;
                    case 74:
                        baseTestCase = new DeviceTest(context, parentSession, 17);
                        break;
                }
                break;
            case 9:
                switch (testCase.ordinal()) {
                    case 75:
                        baseTestCase = new DeviceTestCase(context, parentSession, 5);
                        break;
                    case 76:
                        // Ordinal 76 is the only battery case with its own class; 75 and 77 reuse
                        // DeviceTestCase with arguments 5 and 4.
                        baseTestCase = new BatteryStressTest(context, parentSession);
                        break;
                    case 77:
                        baseTestCase = new DeviceTestCase(context, parentSession, 4);
                        break;
                }
                break;
            case 10:
                switch (testCase.ordinal()) {
                    case 78:
                        baseTestCase = new DeviceTestCase(context, parentSession, 3);
                        break;
                    case 79:
                        baseTestCase = new DeviceTest(context, parentSession, 8);
                        break;
                    case 80:
                        baseTestCase = new DeviceTestCase(context, parentSession, 6);
                        break;
                    case 81:
                        baseTestCase = new DeviceTest(context, parentSession, 21);
                        break;
                    case 82:
                        baseTestCase = new DeviceTestCase(context, parentSession, 20);
                        break;
                    case 83:
                        baseTestCase = new DeviceTest(context, parentSession, 7);
                        break;
                    case 84:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 3);
                        break;
                }
                break;
            case 11:
                switch (testCase.ordinal()) {
                    case 85:
                        baseTestCase = new DeviceTest(context, parentSession, 18);
                        break;
                    case 86:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 18);
                        break;
                    case 87:
                        baseTestCase = new DeviceTest(context, parentSession, 6);
                        break;
                    case 88:
                        baseTestCase = new DeviceTestCase(context, parentSession, 17);
                        break;
                    case 89:
                        // AccessoryTestCase is built without an integer argument, while the other
                        // accessory cases reuse DeviceTest, DiagnosticTestCase and DeviceTestCase
                        // with different integers.
                        baseTestCase = new AccessoryTestCase(context, parentSession);
                        break;
                    case 90:
                        baseTestCase = new DeviceTestCase(context, parentSession, 1);
                        break;
                    case 91:
                        baseTestCase = new DeviceTest(context, parentSession, 11);
                        break;
                    case 92:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 22);
                        break;
                    case 93:
                        baseTestCase = new DeviceTestCase(context, parentSession, 0);
                        break;
                }
                break;
            case 12:
                switch (testCase.ordinal()) {
                    case 94:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 26);
                        break;
                    case 95:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 23);
                        break;
                    case 96:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 19);
                        break;
                    case 97:
                        baseTestCase = new DeviceTestCase(context, parentSession, 29);
                        break;
                    case 98:
                        baseTestCase = new DeviceTestCase(context, parentSession, 7);
                        break;
                }
                break;
            case 13:
                switch (testCase.ordinal()) {
                    case 99:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 4);
                        break;
                    case 100:
                        baseTestCase = new DeviceTest(context, parentSession, 1);
                        break;
                    case 101:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 2);
                        break;
                    case 102:
                        baseTestCase = new DeviceTestCase(context, parentSession, 16);
                        break;
                    case 103:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 24);
                        break;
                    case 104:
                        baseTestCase = new DiagnosticTestCase(context, parentSession, 1);
                        break;
                    case 105:
                        baseTestCase = new HardwarePortTestCase(context, parentSession, 1);
                        break;
                }
                break;
            case 14:
                // The last suite switches on the enum constant itself rather than its ordinal. The
                // matching is equivalent, and a null testCase throws NullPointerException at this
                // switch.
                switch (testCase) {
                    case TC_SCREEN_SCRATCH:
                        baseTestCase = new DeviceTest(context, parentSession, 9);
                        break;
                }
                break;
            default:
                // Only suite ordinals above 14 reach here; ErrorReporter is notified and, if it
                // returns, null is returned just as for an unmatched case.
                ErrorReporter.unexpectedValue();
                return null;
        }
        // Null here means either that the case is not in the suite or that the suite was unknown,
        // and callers cannot tell the two apart from the return value.
        return baseTestCase;
    }

    /**
     * Returns a newly allocated array on every call, listing all test cases a suite can contain
     * regardless of what the device supports; getSupportedTestCases filters it. Lengths run from 1
     * for suite 14 to 11 for suites 0 and 8, with 107 entries across the 15 suites. Because each
     * call builds a new array, callers may modify it without affecting later calls.
     */
    public static TestCaseType[] getTestCases(DeviceType deviceType) {
        deviceType.getClass();

        // The order inside each array is the order in which getSupportedTestCases adds passing
        // cases, so it also fixes the order of the supported list.
        switch (deviceType.ordinal()) {
            case 0:
                return new TestCaseType[]{TestCaseType.TC_GENERAL, TestCaseType.TC_STOLEN_CHECK, TestCaseType.TC_ROOTED_CHECK, TestCaseType.TC_GENERAL_AUTO, TestCaseType.TC_GENERAL_MANUAL, TestCaseType.TC_WARRANTY_BIT, TestCaseType.TC_DEVICE_STATUS, TestCaseType.TC_FMI, TestCaseType.TC_CHIP, TestCaseType.TC_USER_ACCOUNTS, TestCaseType.TC_DEVICE_GENUINENESS};
            case 1:
                return new TestCaseType[]{TestCaseType.TC_SPEAKER, TestCaseType.TC_PHONE_SPEAKER, TestCaseType.TC_MICROPHONE, TestCaseType.TC_RECORD_PLAY};
            case 2:
                return new TestCaseType[]{TestCaseType.TC_REAR_CAMERA, TestCaseType.TC_REAR_CAMERA_AUTO_FOCUS, TestCaseType.TC_REAR_CAMERA_VIDEO, TestCaseType.TC_FRONT_CAMERA, TestCaseType.TC_FRONT_CAMERA_AUTO_FOCUS, TestCaseType.TC_FRONT_CAMERA_VIDEO, TestCaseType.TC_FLASH, TestCaseType.TC_TRUEDEPTH_CAMERA};
            case 3:
                return new TestCaseType[]{TestCaseType.TC_DISPLAY_MULTITOUCH, TestCaseType.TC_DISPLAY_FORCE_TOUCH, TestCaseType.TC_DISPLAY_TOUCH, TestCaseType.TC_DISPLAY_BURNED, TestCaseType.TC_DISPLAY_COLORS, TestCaseType.TC_DISPLAY_BAD_PIXELS, TestCaseType.TC_DISPLAY_PINCH, TestCaseType.TC_REFRESH_RATE};
            case 4:
                return new TestCaseType[]{TestCaseType.TC_HWBTN_BACK, TestCaseType.TC_HWBTN_VOLUME_UP, TestCaseType.TC_HWBTN_VOLUME_DOWN, TestCaseType.TC_HWBTN_MUTE, TestCaseType.TC_HWBTN_MENU, TestCaseType.TC_HWBTN_POWER, TestCaseType.TC_HWBTN_HOME, TestCaseType.TC_HWBTN_CAMERA, TestCaseType.TC_HWBTN_QWERTY, TestCaseType.TC_ACTION_BUTTON};
            case 5:
                return new TestCaseType[]{TestCaseType.TC_NETWORK, TestCaseType.TC_BLUETOOTH, TestCaseType.TC_GPS, TestCaseType.TC_SIM, TestCaseType.TC_WIFI, TestCaseType.TC_MOBILE_DATA, TestCaseType.TC_CALL, TestCaseType.TC_NFC, TestCaseType.TC_ESIM};
            case 6:
                return new TestCaseType[]{TestCaseType.TC_VIBRATE, TestCaseType.TC_LIGHT_SENSOR, TestCaseType.TC_MAGNETIC_SENSOR, TestCaseType.TC_ACCELEROMETER, TestCaseType.TC_GYROSCOPE, TestCaseType.TC_PROXIMITY_SENSOR, TestCaseType.TC_PRESSURE, TestCaseType.TC_FINGERPRINT, TestCaseType.TC_FACE_ID, TestCaseType.TC_LIDAR};
            case 7:
                return new TestCaseType[]{TestCaseType.TC_USB_PORT, TestCaseType.TC_HEADSET_PORT, TestCaseType.TC_SDCARD_PORT, TestCaseType.TC_CHARGER_PORT};
            case 8:
                return new TestCaseType[]{TestCaseType.TC_SOFTWARE_UPDATES, TestCaseType.TC_SECURITY_UPDATE, TestCaseType.TC_UPTIME, TestCaseType.TC_SLEEPTIME, TestCaseType.TC_RAM, TestCaseType.TC_STORAGE, TestCaseType.TC_APPLICATIONS, TestCaseType.TC_MALWARE, TestCaseType.TC_APPLICATION_CRASHES, TestCaseType.TC_SETTINGS, TestCaseType.TC_SYSTEM_CRASHES};
            case 9:
                return new TestCaseType[]{TestCaseType.TC_BATTERY, TestCaseType.TC_BATTERY_STRESS, TestCaseType.TC_BATTERY_OPTIMIZATION};
            case 10:
                return new TestCaseType[]{TestCaseType.TC_SCREEN_CONDITION, TestCaseType.TC_BODY_SHAPE, TestCaseType.TC_BACK_COVER, TestCaseType.TC_DEVICE_GRADE, TestCaseType.TC_WDI, TestCaseType.TC_SALES_BOX_CONTENT, TestCaseType.TC_FREE_TEXT};
            case 11:
                return new TestCaseType[]{TestCaseType.TC_USB, TestCaseType.TC_HEADSET, TestCaseType.TC_SDCARD, TestCaseType.TC_CHARGER, TestCaseType.TC_SPEN, TestCaseType.TC_APPLE_PENCIL, TestCaseType.TC_SIM_TOOL, TestCaseType.TC_MANUAL, TestCaseType.TC_WIRELESS_CHARGER};
            case 12:
                return new TestCaseType[]{TestCaseType.TC_NETWORK_SPEED, TestCaseType.TC_MEMORY_SPEED, TestCaseType.TC_INTERNAL_STORAGE_SPEED, TestCaseType.TC_EXTERNAL_STORAGE_SPEED, TestCaseType.TC_CPU_SPEED};
            case 13:
                return new TestCaseType[]{TestCaseType.TC_CHIPSET_FRONT_CAMERA, TestCaseType.TC_CHIPSET_BACK_CAMERA, TestCaseType.TC_CHIPSET_FLASH, TestCaseType.TC_CHIPSET_CHARGER, TestCaseType.TC_CHIPSET_MICROPHONE, TestCaseType.TC_CHIPSET_FINGERPRINT, TestCaseType.TC_CHIPSET_NFC};
            case 14:
                return new TestCaseType[]{TestCaseType.TC_SCREEN_SCRATCH};
            // An ordinal above 14 is reported and, if ErrorReporter returns, gives null, which
            // getSupportedTestCases then iterates and fails on.
            default:
                ErrorReporter.unexpectedValue();
                return null;
        }
    }

    /**
     * Returns the cases of a suite that this device can run. On the first call for a suite, it
     * runs one support probe per case from getTestCases, chosen by the case's TestCaseType
     * ordinal, and keeps the passing cases in array order. It then stores that list in cache, and
     * later calls copy the cached list. For example, if the probes pass for two of a suite's four
     * cases, the result has those two in their original order. If none pass, an empty list is
     * cached and returned.
     */
    public static ArrayList getSupportedTestCases(Context context, DeviceType deviceType) {
        context.getClass();
        deviceType.getClass();

        // Each call creates its own list. On a cache hit it receives a copy of the stored entries;
        // on a miss it is itself stored, so the caller of a first lookup holds the same object
        // that the cache keeps.
        ArrayList list = new ArrayList<>();

        // A present key means the suite was fully probed before, so no device check runs on this
        // path.
        if (cache.containsKey(deviceType)) {
            ArrayList cachedList = (ArrayList) cache.get(deviceType);
            // The null check covers an entry removed between containsKey and get. The result is
            // then empty, and nothing is probed again on this call.
            if (cachedList != null) {
                list.addAll(cachedList);
            }
        } else {
            // If getTestCases returns null for an unknown suite, the for-each loop throws
            // NullPointerException before anything is cached.
            TestCaseType[] testCases = getTestCases(deviceType);
            for (TestCaseType testCaseType : testCases) {
                boolean isSupported;
                // The arrays from getTestCases contain only enum constants, so this branch just
                // keeps a null entry out of the list.
                if (testCaseType == null) {
                    isSupported = false;
                } else {
                    // The switch is keyed by the global TestCaseType ordinal, so a case gets the
                    // same probe whichever suite lists it. Each branch sets isSupported from a
                    // fixed value, a platform feature flag, a helper result or a combined check.
                    switch (testCaseType.ordinal()) {
                        // These ordinals are never offered; they are dropped from every suite that
                        // lists them.
                        case 0:
                        case 1:
                        case 3:
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            isSupported = false;
                            break;
                        // These ordinals are always offered, without any device check.
                        case 2:
                        case 11:
                        case 12:
                        case 14:
                            isSupported = true;
                            break;
                        case 5: {
                            // Build.MANUFACTURER is lowercased with the default locale before the
                            // comparison, so values such as Samsung or SAMSUNG also match the
                            // lowercase samsung literal.
                            String manufacturerLower3 = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
                            manufacturerLower3.getClass();
                            isSupported = manufacturerLower3.equals("samsung");
                            break;
                        }
                        case 13:
                            isSupported = HardwareFeatures.hasPhoneSpeaker(context);
                            break;
                        // Any camera id other than -1 counts as found. An exception from
                        // findCameraId is swallowed and leaves i at -1, so support then falls back
                        // to the android.hardware.camera.front feature flag. For example, if the
                        // lookup throws on a device that declares a front camera, the case is
                        // still offered.
                        case 15: {
                            int i = -1;
                            try {
                                i = DeviceUtils.findCameraId(1);
                            } catch (Exception e) {
                                // Ignore
                            }
                            isSupported = i != -1 ? true : context.getPackageManager().hasSystemFeature("android.hardware.camera.front");
                            break;
                        }
                        // Uses the same pattern with findCameraId(0), falling back to the general
                        // android.hardware.camera feature flag.
                        case 16: {
                            int i = -1;
                            try {
                                i = DeviceUtils.findCameraId(0);
                            } catch (Exception e) {
                                // Ignore
                            }
                            isSupported = i != -1 ? true : context.getPackageManager().hasSystemFeature("android.hardware.camera");
                            break;
                        }
                        case 17:
                            isSupported = CompatHelpers.isCameraAutoFocusSupported(context);
                            break;
                        case 18:
                            isSupported = Objects2.isRearAutoFocusSupported(context);
                            break;
                        case 19:
                            isSupported = context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
                            break;
                        // Ordinals 20 and 21 repeat the probes of 15 and 16 exactly, so each of
                        // these camera pairs is offered or dropped together.
                        case 20: {
                            int i = -1;
                            try {
                                i = DeviceUtils.findCameraId(1);
                            } catch (Exception e) {
                                // Ignore
                            }
                            isSupported = i != -1 ? true : context.getPackageManager().hasSystemFeature("android.hardware.camera.front");
                            break;
                        }
                        case 21: {
                            int i = -1;
                            try {
                                i = DeviceUtils.findCameraId(0);
                            } catch (Exception e) {
                                // Ignore
                            }
                            isSupported = i != -1 ? true : context.getPackageManager().hasSystemFeature("android.hardware.camera");
                            break;
                        }
                        // A second set of always-dropped ordinals; together with the block at the
                        // top of the switch, these cases never appear in any supported list.
                        case 22:
                        case 27:
                        case 40:
                        case 59:
                        case 62:
                        case 70:
                        case 71:
                        case 72:
                        case 73:
                        case 74:
                        case 77:
                        case 90:
                        case 91:
                        case 92:
                        case 94:
                        case 95:
                        case 96:
                        case 97:
                        case 98:
                        case 99:
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 106:
                            isSupported = false;
                            break;
                        case 23:
                            isSupported = context.getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");
                            break;
                        // This group is offered on every device with no probe, so it always
                        // survives filtering for whichever suites list it.
                        case 24:
                        case 25:
                        case 26:
                        case 28:
                        case 29:
                        case 36:
                        case 41:
                        case 46:
                        case 60:
                        case 63:
                        case 64:
                        case 65:
                        case 66:
                        case 67:
                        case 68:
                        case 69:
                        case 76:
                        case 78:
                        case 79:
                        case 80:
                        case 81:
                        case 82:
                        case 83:
                        case 84:
                        case 85:
                        case 86:
                        case 88:
                            isSupported = true;
                            break;
                        case 31:
                            isSupported = HardwareFeatures.hasBackKey(context);
                            break;
                        case 32:
                        // Both ordinals share this branch. The model comparison uses equals, which
                        // is exact and case-sensitive, so a name that differs only in case or
                        // carries an extra suffix is still offered. A null model name would throw
                        // NullPointerException at the first equals.
                        case 33: {
                            String osVersion = DeviceInfoUtils.osVersion;
                            String model = DeviceInfoUtils.getDeviceModelName();
                            // Not offered on these device models
                            isSupported = !model.equals("LIO-L09") && !model.equals("LIO-L29") && !model.equals("LIO-AL00")
                                    && !model.equals("LIO-TL00");
                            break;
                        }
                        case 34:
                            isSupported = DeviceUtils.isKnownSpecialDevice();
                            break;
                        case 35:
                            isSupported = AppUtils.isThreeButtonMenuDevice(context);
                            break;
                        case 37:
                            isSupported = HardwareFeatures.hasHomeKey(context);
                            break;
                        case 38:
                            isSupported = Objects2.hasHardwareCameraButton();
                            break;
                        case 39:
                            isSupported = HardwareFeatures.hasQwertyKeyboard(context);
                            break;
                        // The adapter is obtained through BluetoothManager. The instanceof test
                        // also covers a null service, since instanceof is false for null, so a
                        // device without the Bluetooth service ends with a null adapter and the
                        // case unsupported.
                        case 42: {
                            Object systemService = context.getSystemService("bluetooth");
                            BluetoothManager bluetoothManager = null;
                            if (systemService instanceof BluetoothManager) {
                                bluetoothManager = (BluetoothManager) systemService;
                            }
                            BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
                            isSupported = adapter != null;
                            break;
                        }
                        case 43:
                            isSupported = context.getPackageManager().hasSystemFeature("android.hardware.location.gps");
                            DebugLog2.v("isSupported: ", "GpsTest", isSupported);
                            break;
                        case 44:
                            isSupported = HardwareFeatures.isNfcSupported(context);
                            break;
                        case 45:
                            // Ordinals 45, 47 and 48 all depend on the same telephony feature
                            // flag, so a device without telephony drops all three together.
                            isSupported = context.getPackageManager().hasSystemFeature("android.hardware.telephony");
                            break;
                        case 47:
                            isSupported = context.getPackageManager().hasSystemFeature("android.hardware.telephony");
                            break;
                        case 48:
                            isSupported = context.getPackageManager().hasSystemFeature("android.hardware.telephony");
                            break;
                        // EuiccManager is only used from API level 28; below that, or when the
                        // service is absent, support stays UNSUPPORTED. An enabled manager gives
                        // FULL_SUPPORT, and a disabled one still counts if the euicc feature flag
                        // is declared, so either non-UNSUPPORTED outcome yields true. For example,
                        // on API 30 with a disabled manager and the flag present, the result is
                        // SYSTEM_FEATURE_ONLY and the case is offered.
                        case 49: {
                            String osVersion = DeviceInfoUtils.osVersion;
                            EsimSupport esimSupport = EsimSupport.UNSUPPORTED;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                EuiccManager euiccManager = context.getSystemService(EuiccManager.class);
                                if (euiccManager != null) {
                                    if (euiccManager.isEnabled()) {
                                        esimSupport = EsimSupport.FULL_SUPPORT;
                                    } else if (context.getPackageManager().hasSystemFeature("android.hardware.telephony.euicc")) {
                                        esimSupport = EsimSupport.SYSTEM_FEATURE_ONLY;
                                    }
                                }
                            }
                            isSupported = esimSupport != EsimSupport.UNSUPPORTED;
                            break;
                        }
                        // The light check asks SensorOrchestrator first. Only when that fails does
                        // it log a debug message and fall back to the
                        // android.hardware.sensor.light feature flag, so either source is enough.
                        case 50:
                            isSupported = SensorOrchestrator.hasSensor(context, 5);
                            if (!isSupported) {
                                Logger2.debug("LightSensorTest", "isTestSupported", "lightSensor = null");
                                isSupported = context.getPackageManager().hasSystemFeature("android.hardware.sensor.light");
                                break;
                            }
                            break;
                        case 51:
                            isSupported = DeviceUtils.isMagneticSensorSupported(context);
                            break;
                        case 52:
                            // Accelerometer, gyroscope and proximity follow the same two-step
                            // rule: a case is supported if SensorOrchestrator finds the sensor or
                            // the matching feature flag is declared, and it is false only when
                            // both checks fail.
                            if (!SensorOrchestrator.hasSensor(context, 1)) {
                                if (!context.getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer")) {
                                    isSupported = false;
                                    break;
                                }
                            }
                            isSupported = true;
                            break;
                        case 53:
                            if (!SensorOrchestrator.hasSensor(context, 4)) {
                                if (!context.getPackageManager().hasSystemFeature("android.hardware.sensor.gyroscope")) {
                                    isSupported = false;
                                    break;
                                }
                            }
                            isSupported = true;
                            break;
                        case 54:
                            if (!SensorOrchestrator.hasSensor(context, 8)) {
                                if (!context.getPackageManager().hasSystemFeature("android.hardware.sensor.proximity")) {
                                    isSupported = false;
                                    break;
                                }
                            }
                            isSupported = true;
                            break;
                        case 55:
                            isSupported = HardwareFeatures.isPressureSupported(context);
                            break;
                        case 56:
                            // From API 31 the vibrator comes from
                            // VibratorManager.getDefaultVibrator, while older versions use the
                            // vibrator system service. In both paths a vibrator object must exist
                            // and hasVibrator must return true.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                VibratorManager vibratorManager = (VibratorManager) context.getSystemService(VibratorManager.class);
                                Vibrator defaultVibrator = vibratorManager != null ? vibratorManager.getDefaultVibrator() : null;
                                isSupported = defaultVibrator != null && defaultVibrator.hasVibrator();
                            } else {
                                Object systemService2 = context.getSystemService("vibrator");
                                Vibrator vibrator = null;
                                if (systemService2 instanceof Vibrator) {
                                    vibrator = (Vibrator) systemService2;
                                }
                                isSupported = vibrator != null && vibrator.hasVibrator();
                            }
                            break;
                        case 57:
                            isSupported = FingerprintSupport2.isFingerprintSupported(context);
                            break;
                        // Face support is decided by hardware detection for the same
                        // BiometricAuthRequest that FaceIdTest holds, so the probe and the test
                        // refer to the same request.
                        case 58: {
                            BiometricAuthRequest request = FaceIdTest.AUTH_REQUEST;
                            isSupported = BiometricManagerCompat.isHardwareDetected(request);
                            break;
                        }
                        case 61:
                            isSupported = HardwareFeatures.isHeadsetSupported();
                            break;
                        case 75:
                            isSupported = BatteryInfoFiles.isBatteryInfoAvailable();
                            break;
                        case 87:
                            isSupported = SdCardSupport.isSupported(context);
                            break;
                        case 89: {
                            boolean enabled = AccessoryTestCase.enabled;
                            isSupported = HardwareFeatures.hasStylusInput();
                            break;
                        }
                        case 93: {
                            // The boolean from task.invoke() decides support. The call runs on the
                            // calling thread inside this loop, so its duration adds to the first
                            // lookup for the suite.
                            ChipsetTask task = new ChipsetTask(context, null, 1);
                            // Thanks to the cache, only the first lookup for this suite runs it.
                            isSupported = task.invoke();
                            break;
                        }
                        // Ordinal 104 uses the same fingerprint probe as 57, so both are offered
                        // or dropped together.
                        case 104:
                            isSupported = FingerprintSupport2.isFingerprintSupported(context);
                            break;
                        // Ordinal 105 looks for a default NFC adapter through NfcManager, which is
                        // a separate probe from the HardwareFeatures.isNfcSupported check used for
                        // ordinal 44.
                        case 105: {
                            Object systemService3 = context.getSystemService("nfc");
                            NfcManager nfcManager = null;
                            if (systemService3 instanceof NfcManager) {
                                nfcManager = (NfcManager) systemService3;
                            }
                            NfcAdapter nfcAdapter = nfcManager != null ? nfcManager.getDefaultAdapter() : null;
                            isSupported = nfcAdapter != null;
                            break;
                        }
                        // Ordinals with no branch of their own, such as 30, end here. An error
                        // naming the test case is logged, and the case is excluded.
                        default:
                            Logger2.error("TestCaseUtils", "getTestCaseName()", "Unknown test case ID: " + testCaseType);
                            isSupported = false;
                            break;
                    }
                }
                // Passing cases are appended in the order getTestCases listed them, so filtering
                // never reorders a suite.
                if (isSupported) {
                    list.add(testCaseType);
                }
            }
            // The list is stored only after every case has been probed. An exception from any
            // probe therefore leaves no cache entry, and the next call probes the whole suite
            // again.
            cache.put(deviceType, list);
        }
        return list;
    }
}
