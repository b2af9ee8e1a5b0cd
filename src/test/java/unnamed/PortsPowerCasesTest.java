package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.syneto.diagnosticsservice.ui.ChargerTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Port and power cases run from the PC: battery and USB state come as the system's broadcasts. */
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
}
