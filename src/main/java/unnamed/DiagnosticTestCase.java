/*
 * Configures and runs one device diagnostic picked by an integer test type from 0 to 29. The
 * constructor fills in the log tag, test case type, display name and sometimes a description for
 * that type, stores the instance in that type's static field, then calls createStatus.
 * getTestClass, isSupported and runTest each switch on the same stored type: the first picks an
 * activity class or null, the second reports whether the device can run the check, and the third
 * marks it started and sometimes reports a result at once. Adding a type means updating all four
 * switches together.
 */
package unnamed;

import android.content.Context;

import com.syneto.diagnosticsservice.ui.FreeTextTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestCaseActivity;
import com.syneto.diagnosticsservice.ui.HeadsetTestActivity;
import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;
import com.syneto.diagnosticsservice.ui.NfcTestActivity;
import com.syneto.diagnosticsservice.ui.PhoneSpeakerTestActivity;
import com.syneto.diagnosticsservice.ui.QwertyTestActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class DiagnosticTestCase extends BaseTestCase {
    /**
     * Each static field holds the latest instance built for its type. The matching constructor
     * branch overwrites it, so building a second case of the same type replaces the first, and a
     * type never constructed leaves its field null.
     */
    public static DiagnosticTestCase fmiTest;
    public static DiagnosticTestCase fingerprintChipTest;
    public static DiagnosticTestCase flashChipTest;
    public static DiagnosticTestCase freeTextTest;
    public static DiagnosticTestCase frontCameraChipTest;
    public static DiagnosticTestCase generalAutoTest;
    public static DiagnosticTestCase generalManualTest;
    public static DiagnosticTestCase generalTest;
    public static DiagnosticTestCase hwBtnActionButtonTest;
    public static DiagnosticTestCase hwBtnBackTest;
    public static DiagnosticTestCase hwBtnCameraTest;
    public static DiagnosticTestCase hwBtnHomeTest;
    public static DiagnosticTestCase hwBtnMenuTest;
    public static DiagnosticTestCase hwBtnMuteTest;
    public static DiagnosticTestCase hwBtnPowerTest;
    public static DiagnosticTestCase hwBtnQwertyTest;
    public static DiagnosticTestCase hwBtnVolumeDownTest;
    public static DiagnosticTestCase hwBtnVolumeUpTest;
    public static DiagnosticTestCase headsetTest;
    public static DiagnosticTestCase internalStorageSpeedTest;
    public static DiagnosticTestCase lidarTest;
    public static DiagnosticTestCase malwareTest;
    public static DiagnosticTestCase manualTest;
    public static DiagnosticTestCase memorySpeedTest;
    public static DiagnosticTestCase microphoneChipTest;
    public static DiagnosticTestCase microphoneTest;
    public static DiagnosticTestCase networkSpeedTest;
    public static DiagnosticTestCase networkTest;
    public static DiagnosticTestCase nfcTest;
    public static DiagnosticTestCase phoneSpeakerTest;
    /**
     * The selector that every switch in this class branches on. Being final, it fixes the kind of
     * test for the object's whole life, and values outside 0 to 29 are accepted without a check.
     */
    public final int testType;

	/**
	 * Every branch except type 8 reads string resources through context, so context must be able
	 * to resolve them while the object is still being built; session goes straight to the
	 * superclass.
	 */
	public DiagnosticTestCase(Context context, DiagnosticsSession session, int testType) {
		super(context, session);
        this.testType = testType;
        // Each branch sets logTag, testCaseType, argument and, where present, subject before
        // calling createStatus(), so that call sees the final values. Type 0 and any value not
        // listed here fall to the default branch, the FMI test.
        switch (testType) {
            case 1:
                fingerprintChipTest = this;
                // logTag labels this case's ErrorLog lines, and argument is the display name that
                // runTest logs and inserts into its type 1 pass message; subject holds a
                // description when the branch sets one.
                this.logTag = "FingerprintChipTest";
                this.testCaseType = TestCaseType.TC_CHIPSET_FINGERPRINT;
                this.argument = context.getString(R.string.tc_chipset_fingerprint_name);
                this.subject = context.getString(R.string.tc_chipset_fingerprint_description);
                createStatus();
                return;
            // Types 2, 4, 5, 6, 22, 24 and the default branch set no subject, so subject keeps
            // whatever value it had after the superclass constructor.
            case 2:
                flashChipTest = this;
                this.logTag = "FlashChipTest";
                this.testCaseType = TestCaseType.TC_CHIPSET_FLASH;
                this.argument = context.getString(R.string.tc_chipset_flash_name);
                createStatus();
                return;
            case 3:
                freeTextTest = this;
                this.logTag = "FreeTextTest";
                this.testCaseType = TestCaseType.TC_FREE_TEXT;
                this.argument = context.getString(R.string.tc_free_text_name);
                this.subject = context.getString(R.string.tc_free_text_description);
                createStatus();
                return;
            case 4:
                frontCameraChipTest = this;
                this.logTag = "FrontCameraChipTest";
                this.testCaseType = TestCaseType.TC_CHIPSET_FRONT_CAMERA;
                this.argument = context.getString(R.string.tc_chipset_front_camera_name);
                createStatus();
                return;
            case 5:
                generalAutoTest = this;
                this.logTag = "GeneralAutoTest";
                this.testCaseType = TestCaseType.TC_GENERAL_AUTO;
                this.argument = context.getString(R.string.tc_general_auto_name);
                createStatus();
                return;
            case 6:
                generalManualTest = this;
                this.logTag = "GeneralManualTest";
                this.testCaseType = TestCaseType.TC_GENERAL_MANUAL;
                this.argument = context.getString(R.string.tc_general_manual_name);
                createStatus();
                return;
            case 7:
                generalTest = this;
                this.logTag = "GeneralTest";
                this.testCaseType = TestCaseType.TC_GENERAL;
                this.argument = context.getString(R.string.tc_general_name);
                this.subject = context.getString(R.string.tc_general_description);
                createStatus();
                return;
            case 8:
                hwBtnActionButtonTest = this;
                this.logTag = "HWBtnActionButtonTest";
                this.testCaseType = TestCaseType.TC_ACTION_BUTTON;
                // Type 8 uses empty strings for both name and description instead of resources, so
                // runTest logs an empty name for it.
                this.argument = "";
                this.subject = "";
                createStatus();
                return;
            case 9:
                hwBtnBackTest = this;
                this.logTag = "HWBtnBackTest";
                this.testCaseType = TestCaseType.TC_HWBTN_BACK;
                this.argument = context.getString(R.string.tc_return_button_name);
                this.subject = context.getString(R.string.tc_return_button_description);
                createStatus();
                return;
            case 10:
                hwBtnCameraTest = this;
                this.logTag = "HWBtnCameraTest";
                this.testCaseType = TestCaseType.TC_HWBTN_CAMERA;
                this.argument = context.getString(R.string.tc_camera_button_name);
                this.subject = context.getString(R.string.tc_camera_button_description);
                createStatus();
                return;
            case 11:
                hwBtnHomeTest = this;
                this.logTag = "HWBtnHomeTest";
                this.testCaseType = TestCaseType.TC_HWBTN_HOME;
                this.argument = context.getString(R.string.tc_home_button_name);
                this.subject = context.getString(R.string.tc_home_button_description);
                createStatus();
                return;
            case 12:
                hwBtnMenuTest = this;
                this.logTag = "HWBtnMenuTest";
                this.testCaseType = TestCaseType.TC_HWBTN_MENU;
                this.argument = context.getString(R.string.tc_menu_button_name);
                this.subject = context.getString(R.string.tc_menu_button_description);
                createStatus();
                return;
            case 13:
                hwBtnMuteTest = this;
                this.logTag = "HWBtnMuteTest";
                this.testCaseType = TestCaseType.TC_HWBTN_MUTE;
                this.argument = context.getString(R.string.tc_mute_button_name);
                this.subject = context.getString(R.string.tc_mute_button_description);
                createStatus();
                return;
            case 14:
                hwBtnPowerTest = this;
                this.logTag = "HWBtnPowerTest";
                this.testCaseType = TestCaseType.TC_HWBTN_POWER;
                this.argument = context.getString(R.string.tc_power_button_name);
                this.subject = context.getString(R.string.tc_power_button_description);
                createStatus();
                return;
            case 15:
                hwBtnQwertyTest = this;
                this.logTag = "HWBtnQwertyTest";
                this.testCaseType = TestCaseType.TC_HWBTN_QWERTY;
                this.argument = context.getString(R.string.tc_qwerty_button_name);
                this.subject = context.getString(R.string.tc_qwerty_button_description);
                createStatus();
                return;
            case 16:
                hwBtnVolumeDownTest = this;
                this.logTag = "HWBtnVolumeDownTest";
                this.testCaseType = TestCaseType.TC_HWBTN_VOLUME_DOWN;
                this.argument = context.getString(R.string.tc_volume_down_button_name);
                this.subject = context.getString(R.string.tc_volume_down_button_description);
                createStatus();
                return;
            case 17:
                hwBtnVolumeUpTest = this;
                this.logTag = "HWBtnVolumeUpTest";
                this.testCaseType = TestCaseType.TC_HWBTN_VOLUME_UP;
                this.argument = context.getString(R.string.tc_volume_up_button_name);
                this.subject = context.getString(R.string.tc_volume_up_button_description);
                createStatus();
                return;
            case 18:
                headsetTest = this;
                this.logTag = "HeadsetTest";
                this.testCaseType = TestCaseType.TC_HEADSET;
                this.argument = context.getString(R.string.tc_headset_name);
                this.subject = context.getString(R.string.tc_headset_description);
                createStatus();
                return;
            case 19:
                internalStorageSpeedTest = this;
                this.logTag = "InternalStorageSpeedTest";
                this.testCaseType = TestCaseType.TC_INTERNAL_STORAGE_SPEED;
                this.argument = context.getString(R.string.tc_internal_storage_speed_name);
                this.subject = context.getString(R.string.tc_internal_storage_speed_description);
                createStatus();
                return;
            case 20:
                lidarTest = this;
                this.logTag = "LidarTest";
                this.testCaseType = TestCaseType.TC_LIDAR;
                this.argument = context.getString(R.string.tc_lidar_test_name);
                // The LiDAR description is a fixed literal rather than a resource, so unlike the
                // other descriptions it reads the same in every locale.
                this.subject = "Description for LiDAR test.";
                createStatus();
                return;
            case 21:
                malwareTest = this;
                this.logTag = "MalwareTest";
                this.testCaseType = TestCaseType.TC_MALWARE;
                this.argument = context.getString(R.string.tc_malware_name);
                this.subject = context.getString(R.string.tc_malware_description);
                createStatus();
                return;
            case 22:
                manualTest = this;
                this.logTag = "ManualTest";
                this.testCaseType = TestCaseType.TC_MANUAL;
                this.argument = context.getString(R.string.tc_manual_name);
                createStatus();
                return;
            case 23:
                memorySpeedTest = this;
                this.logTag = "MemorySpeedTest";
                this.testCaseType = TestCaseType.TC_MEMORY_SPEED;
                this.argument = context.getString(R.string.tc_memory_speed_name);
                this.subject = context.getString(R.string.tc_memory_speed_description);
                createStatus();
                return;
            case 24:
                microphoneChipTest = this;
                this.logTag = "MicrophoneChipTest";
                this.testCaseType = TestCaseType.TC_CHIPSET_MICROPHONE;
                this.argument = context.getString(R.string.tc_chipset_microphone_name);
                createStatus();
                return;
            case 25:
                microphoneTest = this;
                this.logTag = "MicrophoneTest";
                this.testCaseType = TestCaseType.TC_MICROPHONE;
                this.argument = context.getString(R.string.tc_microphone_name);
                this.subject = context.getString(R.string.tc_microphone_description);
                createStatus();
                return;
            case 26:
                networkSpeedTest = this;
                this.logTag = "NetworkSpeedTest";
                this.testCaseType = TestCaseType.TC_NETWORK_SPEED;
                this.argument = context.getString(R.string.tc_network_speed_name);
                this.subject = context.getString(R.string.tc_network_speed_description);
                createStatus();
                return;
            case 27:
                networkTest = this;
                this.logTag = "NetworkTest";
                this.testCaseType = TestCaseType.TC_NETWORK;
                this.argument = context.getString(R.string.tc_network_name);
                this.subject = context.getString(R.string.tc_network_description);
                createStatus();
                return;
            case 28:
                nfcTest = this;
                this.logTag = "NfcTest";
                this.testCaseType = TestCaseType.TC_NFC;
                this.argument = context.getString(R.string.tc_nfc_name);
                this.subject = context.getString(R.string.tc_nfc_description);
                createStatus();
                return;
            case 29:
                phoneSpeakerTest = this;
                this.logTag = "PhoneSpeakerTest";
                this.testCaseType = TestCaseType.TC_PHONE_SPEAKER;
                this.argument = context.getString(R.string.tc_phone_speaker_name);
                this.subject = context.getString(R.string.tc_phone_speaker_description);
                createStatus();
                return;
            default:
                fmiTest = this;
                this.logTag = "FMITest";
                this.testCaseType = TestCaseType.TC_FMI;
                this.argument = context.getString(R.string.tc_fmi_name);
                createStatus();
                return;
        }
	}

	/**
	 * Maps each test type to an activity class; a null result means the type has no activity of
	 * its own.
	 */
	@Override
	public final Class getTestClass() {
        switch (this.testType) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 26:
            case 27:
                // Null covers the types that runTest finishes at once (1, 19, 21, 23, 26), hands
                // to a connection check (27), only marks started (8), or skips entirely (0, 2, 4
                // to 7, 20, 22, 24).
                return null;
            case 3:
                return FreeTextTestActivity.class;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
                // Eight button types, 9 to 14, 16 and 17, share this activity class; 15 also goes
                // through the button branch of runTest but gets the keyboard activity instead.
                return HWBtnTestCaseActivity.class;
            case 15:
                return QwertyTestActivity.class;
            case 18:
                return HeadsetTestActivity.class;
            case 25:
                return MicrophoneTestActivity.class;
            case 28:
                return NfcTestActivity.class;
            // Reached by type 29 and by any value not listed, including negatives, although the
            // constructor sets such values up as the FMI test.
            default:
                return PhoneSpeakerTestActivity.class;
        }
    }

	/**
	 * Fixed answers return directly. Answers from a device probe or a model check are passed to
	 * ErrorLog.logValue with the log tag before being returned, so only those answers appear in
	 * the log.
	 */
	@Override
	public final boolean isSupported() {
        // z starts true and is read only by types 16 and 17, which clear it for the excluded
        // models.
        boolean z = true;
        Context context = this.context;
        switch (this.testType) {
            // Types with a fixed false (0, 2, 4 to 8, 19 to 24 and 26) report unsupported on every
            // device, whatever its hardware.
            case 0:
                return false;
            case 1: {
                boolean supported = FingerprintSupport2.isFingerprintSupported(context);
                // Every probe-based branch follows this order: probe, log the value with the tag,
                // then return it.
                ErrorLog.logValue("isSupported: ", this.logTag, supported);
                return supported;
            }
            case 2:
                return false;
            case 3:
                return true;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return false;
            case 9: {
                boolean supported = HardwareFeatures.hasBackKey(context);
                ErrorLog.logValue("isSupported: ", this.logTag, supported);
                return supported;
            }
            case 10: {
                // This probe and the one for type 13 take no Context, so their answers do not
                // depend on the context stored on this case.
                boolean supported = Objects2.hasHardwareCameraButton();
                ErrorLog.logValue("isSupported: ", this.logTag, supported);
                return supported;
            }
            case 11: {
                boolean supported = HardwareFeatures.hasHomeKey(context);
                ErrorLog.logValue("isSupported: ", this.logTag, supported);
                return supported;
            }
            case 12: {
                boolean supported = AppUtils.isThreeButtonMenuDevice(context);
                ErrorLog.logValue("isSupported: ", this.logTag, supported);
                return supported;
            }
            case 13: {
                boolean supported = DeviceUtils.isKnownSpecialDevice();
                ErrorLog.logValue("isSupported: ", this.logTag, supported);
                return supported;
            }
            // Power button, like free text (3), headset (18), microphone (25) and network (27), is
            // reported supported on every device with no probe and no log entry.
            case 14:
                return true;
            case 15: {
                boolean supported = HardwareFeatures.hasQwertyKeyboard(context);
                ErrorLog.logValue("isSupported: ", this.logTag, supported);
                return supported;
            }
            case 16: {
                // The model name is read again on every call, not kept between calls.
                String deviceModelName = DeviceInfoUtils.getDeviceModelName();
                // Volume down is unsupported only on these four exact model names. equals is
                // case-sensitive, so any other spelling, prefix or suffix counts as supported:
                // "LIO-L29" gives false, while "lio-l29" gives true.
                if (deviceModelName.equals("LIO-L09") || deviceModelName.equals("LIO-L29") || deviceModelName.equals("LIO-AL00") || deviceModelName.equals("LIO-TL00")) {
                    z = false;
                }
                ErrorLog.logValue("isSupported: ", this.logTag, z);
                return z;
            }
            case 17: {
                String deviceModelName2 = DeviceInfoUtils.getDeviceModelName();
                // The same four-model exclusion as type 16 is written out separately here, so a
                // change to the model list must be made in both branches.
                if (deviceModelName2.equals("LIO-L09") || deviceModelName2.equals("LIO-L29") || deviceModelName2.equals("LIO-AL00") || deviceModelName2.equals("LIO-TL00")) {
                    z = false;
                }
                ErrorLog.logValue("isSupported: ", this.logTag, z);
                return z;
            }
            case 18:
                return true;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return false;
            case 25:
                return true;
            case 26:
                return false;
            case 27:
                return true;
            case 28: {
                boolean supported = HardwareFeatures.isNfcSupported(context);
                ErrorLog.logValue("isSupported: ", this.logTag, supported);
                return supported;
            }
            // Reached by type 29 and by any unlisted value, both of which probe for a phone
            // speaker.
            default: {
                boolean supported = HardwareFeatures.hasPhoneSpeaker(context);
                ErrorLog.logValue("isSupported: ", this.logTag, supported);
                return supported;
            }
        }
    }

	/**
	 * Marks the case started and, where the outcome is known without interaction, finishes it with
	 * a result, a localized message, the service as source, a status and a detail string.
	 */
	@Override
	public final void runTest(Context context) {
		// Only the types listed here do anything. Every other type returns at once, without
		// calling testCaseStarted2() or testCaseFinished2().
		switch (this.testType) {
			case 1: {
				// Each active branch logs before calling testCaseStarted2, so the start attempt is
				// recorded first.
				ErrorLog.logMessage("Start '", this.argument, "' for device", this.logTag, "run()");
				testCaseStarted2();
				// Type 1 passes as soon as it starts; the message is the passed template with this
				// case's name filled in.
				String string = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
				// A pass is reported with status OK and an empty detail string.
				testCaseFinished2(TestCaseResult.TCR_PASSED, string, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
				return;
			}
			// Button types, 8 included, are only marked started here; no result is reported inside
			// runTest, so runTest leaves them unfinished.
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
            case 16:
            case 17:
				ErrorLog.logMessage("Start '", this.argument, "' for device", this.logTag, "run");
				testCaseStarted2();
				return;
			// Storage speed, malware and memory speed report not implemented straight away, with
			// an empty detail string.
			case 19:
			case 21:
			case 23: {
				ErrorLog.logMessage("Start '", this.argument, "' for device", this.logTag, "run()");
				testCaseStarted2();
				String string = context.getString(R.string.test_case_result_general_NOT_IMPLEMENTED);
				testCaseFinished2(TestCaseResult.TCR_NOT_IMPLEMENTED, string, ResultSource.SERVICE, DiagnosticStatus.EDGS_NOT_IMPLEMENTED, "");
				return;
			}
			// Network speed reports the same not-implemented result and status as 19, 21 and 23,
			// differing only in its non-empty detail text.
			case 26: {
				ErrorLog.logMessage("Start '", this.argument, "' for device", this.logTag, "run()");
				testCaseStarted2();
				String string = context.getString(R.string.test_case_result_general_NOT_IMPLEMENTED);
				testCaseFinished2(TestCaseResult.TCR_NOT_IMPLEMENTED, string, ResultSource.SERVICE, DiagnosticStatus.EDGS_NOT_IMPLEMENTED, "Test case implementation pending.");
				return;
			}
			case 27:
				ErrorLog.logMessage("Start '", this.argument, "' for device", this.logTag, "run()");
				testCaseStarted2();
				// The result comes from testConnectionToUrl, given 2 and a ContinuationResult
				// built from 7, this case and the context; runTest itself reports no outcome for
				// this type.
				testConnectionToUrl(2, new ContinuationResult(7, this, context));
				return;
			default:
				return;
		}
	}
	
}
