package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.diagnosticsservice.ui.ChargerTestActivity;
import com.syneto.diagnosticsservice.ui.SDCardTestActivity;
import com.syneto.diagnosticsservice.ui.USBTestActivity;
import com.syneto.diagnosticsservice.ui.WirelessChargerTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.device.PhoneHardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Port and power cases run from the PC: battery, USB and headset state come as the system's broadcasts, storage is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
public class PortsPowerCasesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static Intent battery(int plugged, int level) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        return intent;
    }

    @Test
    public void chargerPluggedInPasses() throws Exception {
        Intent usb = new Intent("android.hardware.usb.action.USB_STATE");
        usb.putExtra("connected", false);
        app.sendStickyBroadcast(usb);
        app.sendStickyBroadcast(battery(0, 80));
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_ACCESSORIES, TestCaseType.TC_CHARGER, "{}");
        // the receiver times the cable's changes with the wall clock: the unplugged state is 2 s old
        pc.screen(ChargerTestActivity.class).powerStateReceiver.lastChangeTime -= 2000;
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_AC, 80));
        DiagnosticsPc.assertResult(pc.result(3000), TestCaseResult.TCR_PASSED);
    }

    @Test
    public void chargerNotConnectedFailsByTheUser() throws Exception {
        app.sendStickyBroadcast(battery(0, 80));
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_ACCESSORIES, TestCaseType.TC_CHARGER, "{}");
        Activity screen = pc.screen(ChargerTestActivity.class);
        screen.findViewById(R.id.btn_image_failure).performClick();
        JSONObject result = pc.result(1000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertEquals(ErrorCode.TI_CHARGER_CONNECTION_NOT_DETECTED.ordinal(),
                result.getJSONArray("issues").getJSONObject(0).getInt("issue_id"));
    }

    /**
     * Runs the battery stress case unplugged at 80 % and this temperature (tenths of a degree), then lets the level fall
     * to 79: the test's own thread takes 3 s of start readings, analyses until the level moves, then loads the phone.
     */
    private DiagnosticsPc startBatteryStress(int temperature) throws Exception {
        Intent start = battery(0, 80);
        start.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        app.sendStickyBroadcast(start);
        BatteryStressTest.singleton = null;
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_BATTERY, TestCaseType.TC_BATTERY_STRESS, "{}");
        pc.screen(BatteryStressTestActivity.class);
        BatteryStressTest test = BatteryStressTest.singleton;
        awaitStress(pc, () -> test.analyzeLatch != null);
        Intent dropped = battery(0, 79);
        dropped.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        app.sendStickyBroadcast(dropped);
        awaitStress(pc, () -> test.testOngoing);
        return pc;
    }

    @Test
    public void batteryStressStopsWhenTheBatteryOverheats() throws Exception {
        DiagnosticsPc pc = startBatteryStress(300);
        Intent hot = battery(0, 79);
        hot.putExtra(BatteryManager.EXTRA_TEMPERATURE, 610);
        app.sendStickyBroadcast(hot);
        JSONObject result = pc.result(3000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertTrue(result.toString(), DiagnosticsPc.issues(result).contains(ErrorCode.TI_BATTERYHIGHTEMPERATURE.ordinal()));
    }

    @Test
    public void batteryStressPassesOnAPhoneWithASimWhenTheLevelFallsByFive() throws Exception {
        PhoneHardware.sim(TelephonyManager.SIM_STATE_READY, false);
        DiagnosticsPc pc = startBatteryStress(300);
        // the drain loop reads the level every 500 ms until it is 5 below the start (79)
        for (int level = 78; level >= 74; level--) {
            app.sendStickyBroadcast(battery(0, level));
            pc.idle(50);
            Thread.sleep(600);
        }
        // the end readings 1 s after the loop, then the device information of the grade request, which reads the
        // SIM's state through its subscription (device time runs faster than the test thread's wall clock here)
        JSONObject result = pc.result(30000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_PASSED);
        // a PC USB session gets the discharging samples and no grade
        JSONObject values = result.getJSONArray("data").getJSONObject(0).getJSONObject("value");
        assertTrue(values.toString(), values.getJSONArray("battery_values").length() > 0 && !values.has("battery_grade"));
        assertEquals(74, values.getJSONObject("end_info").getInt("charge_level"));
    }

    @Test
    public void batteryStressShowsTheOngoingWarningAgainAfterAChargerRestart() throws Exception {
        app.sendStickyBroadcast(battery(0, 80));
        BatteryStressTest.singleton = null;
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_BATTERY, TestCaseType.TC_BATTERY_STRESS, "{}");
        BatteryStressTestActivity screen = pc.screen(BatteryStressTestActivity.class);
        BatteryStressTest test = BatteryStressTest.singleton;
        awaitStress(pc, () -> test.analyzeLatch != null);
        // a charger plugged in during the analysis restarts the test, which waits until it is pulled out
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_AC, 80));
        awaitStress(pc, () -> test.chargerLatch != null && screen.analyzeItems.isEmpty());
        app.sendStickyBroadcast(battery(0, 80));
        awaitStress(pc, () -> !screen.analyzeItems.isEmpty());
        assertEquals(screen.resultText, screen.analyzeItems.get(0));
    }

    /** Lets the stress test's own thread, which sleeps in real time, work until done holds (at most about 7 s). */
    private static void awaitStress(DiagnosticsPc pc, java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            pc.idle(50);
            Thread.sleep(25);
        }
    }

    @Test
    public void usbHeadsetPortSdCardAndWirelessChargerPassOnTheirDeviceState() throws Exception {
        // USB: a cable that powers the phone and reports a USB connection
        Intent usb = new Intent("android.hardware.usb.action.USB_STATE");
        usb.putExtra("connected", true);
        app.sendStickyBroadcast(usb);
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_USB, 80));
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_ACCESSORIES, TestCaseType.TC_USB, "{}");
        pc.screen(USBTestActivity.class);
        DiagnosticsPc.assertResult(pc.result(1000), TestCaseResult.TCR_PASSED);
        // once: the screen's receiver gets the sticky intents after onCreate has passed the case
        pc.idle(200);
        java.util.List<Integer> events = pc.eventIds();
        assertEquals(events.toString(), 1, java.util.Collections.frequency(events, DiagnosticsPc.TEST_CASE_FINISHED));
        assertEquals(events.toString(), 1, java.util.Collections.frequency(events, 0x80000102));

        // headset port: a headset plugged in
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
        plug.putExtra("state", 1);
        plug.putExtra("microphone", 1);
        app.sendStickyBroadcast(plug);
        DiagnosticsPc.assertResult(new DiagnosticsPc().run(DeviceType.TS_CONNECTORS, TestCaseType.TC_HEADSET_PORT, "{}")
                .result(1000), TestCaseResult.TCR_PASSED);

        // SD card: a removable card, mounted read-write; the user's tap starts the write and read
        PhoneHardware.sdCard();
        pc = new DiagnosticsPc().run(DeviceType.TS_ACCESSORIES, TestCaseType.TC_SDCARD, "{}");
        pc.touch(pc.screen(SDCardTestActivity.class), R.id.sdcard_linear_layout);
        DiagnosticsPc.assertResult(pc.result(1000), TestCaseResult.TCR_PASSED);

        // wireless charger, on a model the device-information lookup lists as charging wirelessly:
        // the USB cable is pulled out, then the phone lies on a charging pad
        ChipsetTask.wirelessSupport = 1;
        try {
            pc = new DiagnosticsPc().run(DeviceType.TS_ACCESSORIES, TestCaseType.TC_WIRELESS_CHARGER, "{}");
            pc.screen(WirelessChargerTestActivity.class);
            app.sendStickyBroadcast(battery(0, 80));
            app.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_WIRELESS, 80));
            DiagnosticsPc.assertResult(pc.result(1000), TestCaseResult.TCR_PASSED);
        } finally {
            ChipsetTask.wirelessSupport = 0;
        }
    }

    @Test
    public void sdCardTestWithTheFilesOnBuiltInStorageFails() throws Exception {
        PhoneHardware.sdCardSlot(); // the slot is there, but the app's external folder is not on removable storage
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_ACCESSORIES, TestCaseType.TC_SDCARD, "{}");
        pc.touch(pc.screen(SDCardTestActivity.class), R.id.sdcard_linear_layout);
        JSONObject result = pc.result(1000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertEquals(ErrorCode.TI_EXTERNAL_STORAGE_NOT_REMOVABLE.ordinal(), (int) DiagnosticsPc.issues(result).get(0));
    }
}
