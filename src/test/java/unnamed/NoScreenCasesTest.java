package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Checks without a screen run from the PC: each reads the device state and reports at once. */
@RunWith(RobolectricTestRunner.class)
public class NoScreenCasesTest {
    private static void memory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(info);
    }

    @Test
    public void ramWithEnoughFreeMemoryPasses() throws Exception {
        memory(4_000_000_000L, 2_000_000_000L);
        JSONObject result = new DiagnosticsPc().run(DeviceType.TS_SOFTWARE, TestCaseType.TC_RAM, "{}").result(1000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_PASSED);
        JSONObject ram = result.getJSONArray("data").getJSONObject(0).getJSONObject("value");
        assertEquals(3814, ram.getInt("total_ram"));
        assertEquals(50, ram.getInt("free_percentage"));
    }

    @Test
    public void ramRunningOutWarns() throws Exception {
        memory(4_000_000_000L, 400_000_000L);
        JSONObject result = new DiagnosticsPc().run(DeviceType.TS_SOFTWARE, TestCaseType.TC_RAM, "{}").result(1000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_WARNING);
        assertEquals(ErrorCode.TI_RUNNING_OUT_RAM.ordinal(),
                result.getJSONArray("issues").getJSONObject(0).getInt("issue_id"));
    }

    @Test
    public void softwareUpdatesWithoutAnApiTokenAreSkipped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        JSONObject result = new DiagnosticsPc().run(DeviceType.TS_SOFTWARE, TestCaseType.TC_SOFTWARE_UPDATES, "{}")
                .result(2000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_SKIPPED);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.test_case_result_general_TCR_SKIPPED,
                RuntimeEnvironment.getApplication().getString(R.string.tc_software_updates_name)), result.getString("result_msg"));
        assertEquals(result.toString(), ErrorCode.TI_NETWORK_UNREACHABLE.ordinal(),
                result.getJSONArray("issues").getJSONObject(0).getInt("issue_id"));
    }
}
