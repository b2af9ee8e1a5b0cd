/*
 * One diagnostic test case that covers either the charger port or the USB port, picked by the
 * variant passed to the constructor. The constructor also loads the texts, type and log tag from
 * resources and stores the instance in a static slot. runTest registers the UsbStateReceiver,
 * reads the current sticky battery broadcast (and, for USB, the sticky USB state broadcast), and
 * finishes as passed at once when the port looks in use. Otherwise handleFail or the user's fail
 * button later records a MAJOR error measurement and unregisters the receiver, with
 * receiverRegistered guarding against unregistering twice.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class PortTestCase extends BaseTestCase implements ResultListener2 {
    /**
     * Last instance built by the constructor's default (charger) branch; each new one replaces it.
     */
    public static PortTestCase chargerTest;
    /**
     * Last instance built with variant 1.
     */
    public static PortTestCase usbTest;
    /**
     * UsbStateReceiver tied to this test. It is the only receiver that runTest registers and that
     * every unregister path removes.
     */
    public final BroadcastReceiver receiver;
    /**
     * True while the receiver is taken to be registered. Every unregister path checks this flag,
     * so each registration is unregistered at most once.
     */
    public boolean receiverRegistered;
    /**
     * 0 selects the charger test in every method and 1 the USB test. Any other value takes the
     * constructor's charger branch but the default (USB) branch of the other methods.
     */
    public final int variant;

    public PortTestCase(Context context, DiagnosticsSession diagnosticsSession, int variant) {
        super(context, diagnosticsSession);
        this.variant = variant;
        // getClass() is called only so that a null context throws NullPointerException here; the
        // same pattern guards the loaded strings below.
        context.getClass();
        // Variant 1 sets up the USB port test, every other value the charger port test
        switch (variant) {
            default:
                chargerTest = this;
                this.logTag = "ChargerPortTest";
                this.testCaseType = TestCaseType.TC_CHARGER_PORT;
                String string = context.getString(R.string.tc_charger_port_name);
                string.getClass();
                argument = string;
                String name = context.getString(R.string.tc_charger_port_description);
                name.getClass();
                subject = name;
                createStatus();
                testId = context.getString(R.string.tc_charger_port_instruction);
                testUrl = context.getString(R.string.action_fail_if_component_malfunction);
                simCardIndex = 0;
                testFinished = true;
                Boolean bool = Boolean.FALSE;
                this.testSkippedFlag = bool;
                this.testPassedFlag = Boolean.TRUE;
                this.testResultFlag = bool;
                // Points the result field at this object, which implements ResultListener2.
                this.testResultInfo = this;
                testName = context.getString(R.string.tc_charger_port_help_instructions);
                testDescription = context.getString(R.string.tc_charger_port_help_additional_information);
                testTarget = context.getString(R.string.tc_charger_port_help_tips);
                // The receiver gets this test and code 0; the USB branch passes 1.
                this.receiver = new UsbStateReceiver(this, 0);
                return;
            case 1:
                usbTest = this;
                this.logTag = "USBPortTest";
                this.testCaseType = TestCaseType.TC_USB_PORT;
                String string2 = context.getString(R.string.tc_usb_port_name);
                string2.getClass();
                argument = string2;
                String name2 = context.getString(R.string.tc_usb_port_description);
                name2.getClass();
                subject = name2;
                createStatus();
                testId = context.getString(R.string.tc_usb_port_instruction);
                testUrl = context.getString(R.string.action_fail_if_component_malfunction);
                simCardIndex = 0;
                testFinished = true;
                Boolean bool2 = Boolean.FALSE;
                this.testSkippedFlag = bool2;
                this.testPassedFlag = Boolean.TRUE;
                this.testResultFlag = bool2;
                this.testResultInfo = this;
                testName = context.getString(R.string.tc_usb_port_help_instructions);
                testDescription = context.getString(R.string.tc_usb_port_help_additional_information);
                testTarget = context.getString(R.string.tc_usb_port_help_tips);
                this.receiver = new UsbStateReceiver(this, 1);
                return;
        }
    }

    private final void onResetState() {
    }

    private final void onClearState() {
    }

    private final void onReleaseResources() {
    }

    private final void onCancel() {
    }

    private final void onPause() {
    }

    private final void onResume() {
    }

    @Override
    public final boolean hasNoTestClass() {
        // Both branches return true, so the answer does not depend on the variant.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final Class getTestClass() {
        // Both branches return TestCaseActivity, whatever the variant.
        switch (this.variant) {
            case 0:
                return TestCaseActivity.class;
            default:
                return TestCaseActivity.class;
        }
    }

    @Override
    public final void handleFail() {
        int i = this.variant;
        Severity severity = Severity.MAJOR;
        // Records the variant's error code at MAJOR severity, runs the base failure handling, then
        // releases the receiver. The charger variant logs at error level and the others at debug
        // level.
        switch (i) {
            case 0:
                Logger2.error(this.logTag, "handleFail()", "TI_DEVICE_NOT_CHARGING");
                addMeasurement(ErrorCode.TI_DEVICE_NOT_CHARGING, severity, null);
                super.handleFail();
                unregisterStateReceiver();
                return;
            default:
                Logger2.debug(this.logTag, "handleFail()", "TI_USB_CONNECTION_NOT_DETECTED");
                addMeasurement(ErrorCode.TI_USB_CONNECTION_NOT_DETECTED, severity, null);
                super.handleFail();
                unregisterStateReceiver();
                return;
        }
    }

    /** Both ports are tested on every device. */
    @Override
    public final boolean isSupported() {
        return true;
    }

    public final boolean isAutomatic() {
        // Both branches return true, so every variant reports itself as automatic.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final void runTest(Context context) {
        int i = this.variant;
        BroadcastReceiver broadcastReceiver = this.receiver;
        context.getClass();
        // BATTERY_CHANGED is a sticky broadcast, so this one filter serves both for live updates
        // and for reading the latest status with a null receiver below.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        switch (i) {
            case 0: {
                this.inTestGroup = !this.enabled;
                DebugLog2.info("Start '", this.argument, "' for device", this.logTag, "run()");
                testCaseStarted2();
                // The flag is raised before registering, so the unregister paths see it even when
                // the pass check below finishes the test at once.
                this.receiverRegistered = true;
                context.registerReceiver((UsbStateReceiver) broadcastReceiver, intentFilter);
                if (this.enabled) {
                    postDelayedStart();
                }
                boolean acPlugged = false;
                boolean usbPlugged = false;
                boolean batteryCharging = false;
                // A null receiver registers nothing. The call only returns the last sticky battery
                // intent, or null if there is none, in which case all three flags stay false.
                Intent batteryStatus = context.registerReceiver(null, intentFilter);
                if (batteryStatus != null) {
                    // plugged is compared only with AC and USB. A missing extra gives -1, and any
                    // other source, such as wireless, counts as unplugged.
                    acPlugged = batteryStatus.getIntExtra("plugged", -1) == BatteryManager.BATTERY_PLUGGED_AC;
                    usbPlugged = batteryStatus.getIntExtra("plugged", -1) == BatteryManager.BATTERY_PLUGGED_USB;
                    int status = batteryStatus.getIntExtra("status", -1);
                    // FULL counts alongside CHARGING, so a full battery that is still on power
                    // also passes.
                    batteryCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                }
                Logger2.debug(this.logTag, "run()", "acPlugged = " + acPlugged + ", usbPlugged = " + usbPlugged + ", batteryCharging = " + batteryCharging);
                // Example: plugged = BATTERY_PLUGGED_USB with status FULL passes at once.
                // Unplugged, or plugged but DISCHARGING, returns with the receiver still
                // registered and the test still open.
                if ((acPlugged || usbPlugged) && batteryCharging) {
                    String string = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                    string.getClass();
                    testCaseFinished2(TestCaseResult.TCR_PASSED, string, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                    unregisterStateReceiver();
                    return;
                }
                return;
            }
            default: {
                this.inTestGroup = !this.enabled;
                DebugLog2.info("Start '", this.argument, "' for device", this.logTag, "run()");
                testCaseStarted2();
                UsbStateReceiver stateReceiver = (UsbStateReceiver) broadcastReceiver;
                // One receiver listens to both the battery and USB state broadcasts, and a single
                // unregisterReceiver call removes both registrations.
                context.registerReceiver(stateReceiver, intentFilter);
                context.registerReceiver(stateReceiver, new IntentFilter("android.hardware.usb.action.USB_STATE"));
                // Unlike in the charger branch, the flag is set only after both registrations have
                // returned.
                this.receiverRegistered = true;
                if (this.enabled) {
                    postDelayedStart();
                }
                Intent batteryStatus = context.registerReceiver(null, intentFilter);
                boolean acPlugged = false;
                boolean usbPlugged = false;
                if (batteryStatus != null) {
                    acPlugged = batteryStatus.getIntExtra("plugged", -1) == BatteryManager.BATTERY_PLUGGED_AC;
                    usbPlugged = batteryStatus.getIntExtra("plugged", -1) == BatteryManager.BATTERY_PLUGGED_USB;
                }
                // USB_STATE is also read as a sticky broadcast. If there is none, connected is
                // taken as false.
                Intent usbState = context.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
                boolean usbConnected = usbState != null ? usbState.getBooleanExtra("connected", false) : false;
                Logger2.debug(this.logTag, "run()", "acPlugged: " + acPlugged + ", usbPlugged: " + usbPlugged + ", usbConnected: " + usbConnected);
                // Passing needs both a power source and a USB connection. For example, AC power
                // with connected = false leaves the test waiting.
                if ((acPlugged || usbPlugged) && usbConnected) {
                    String string2 = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                    string2.getClass();
                    testCaseFinished2(TestCaseResult.TCR_PASSED, string2, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                    // This branch unregisters inline instead of through unregisterStateReceiver,
                    // and clears the flag after the attempt whether or not it threw.
                    if (this.receiverRegistered) {
                        Logger2.debug(this.logTag, "run()", "unregisterReceiver");
                        try {
                            context.unregisterReceiver(stateReceiver);
                        } catch (IllegalArgumentException e) {
                            Logger2.error(this.logTag, "onDestroy()", "Failed to unregister mChargerReceiver: " + e);
                        }
                        this.receiverRegistered = false;
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onStart() {
        // Nothing to do for either variant; registration happens in runTest.
        int i = this.variant;
    }

    @Override
    public final void onFailButtonClicked() {
        int i = this.variant;
        Context context = this.context;
        Severity severity = Severity.MAJOR;
        // Each variant records its error code at MAJOR severity, finishes as TCR_FAILURE with
        // ResultSource.USER, then releases the receiver.
        switch (i) {
            case 0:
                Logger2.error(this.logTag, "onFailButtonClicked()", "TI_DEVICE_NOT_CHARGING, Test Failed");
                addMeasurement(ErrorCode.TI_DEVICE_NOT_CHARGING, severity, null);
                String string = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                string.getClass();
                testCaseFinished2(TestCaseResult.TCR_FAILURE, string, ResultSource.USER, DiagnosticStatus.EDGS_OK, "");
                unregisterStateReceiver();
                return;
            default:
                Logger2.error(this.logTag, "onFailButtonClicked()", "User clicked on the skip button");
                addMeasurement(ErrorCode.TI_USB_CONNECTION_NOT_DETECTED, severity, null);
                String string2 = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                string2.getClass();
                testCaseFinished2(TestCaseResult.TCR_FAILURE, string2, ResultSource.USER, DiagnosticStatus.EDGS_OK, "");
                // The flag is cleared before unregistering, as unregisterStateReceiver does, so a
                // failed unregister is logged and not tried again.
                if (this.receiverRegistered) {
                    Logger2.debug(this.logTag, "onFailButtonClicked()", "unregisterReceiver");
                    this.receiverRegistered = false;
                    try {
                        context.unregisterReceiver((UsbStateReceiver) this.receiver);
                        return;
                    } catch (IllegalArgumentException e) {
                        Logger2.error(this.logTag, "onDestroy()", "Failed to unregister mUSBStateReceiver: " + e);
                        return;
                    }
                }
                return;
        }
    }

    public void unregisterStateReceiver() {
        // Unregisters from the stored context only while the flag is set, and clears the flag
        // first. An IllegalArgumentException, which Android throws for a receiver that is not
        // registered, is logged instead of propagated.
        if (this.receiverRegistered) {
            this.receiverRegistered = false;
            try {
                this.context.unregisterReceiver((UsbStateReceiver) this.receiver);
            } catch (IllegalArgumentException e) {
                Logger2.error(this.logTag, "onDestroy()", "Failed to unregister mChargerStateReceiver: " + e);
            }
        }
    }

    public final void onStop() {
        // Does nothing for any variant.
        int i = this.variant;
    }

    public final void onDestroy() {
        // Does nothing for any variant.
        int i = this.variant;
    }
}
