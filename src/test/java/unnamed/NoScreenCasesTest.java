package unnamed;


import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Checks without a screen run from the PC: each reads the device state and reports at once. */
@RunWith(RobolectricTestRunner.class)
public class NoScreenCasesTest {
    @Test
    public void ramWithEnoughFreeMemoryPasses() throws Exception {
        // the start command's phone
        stubs.device.PhoneHardware.memory(4_000_000_000L, 2_000_000_000L);
        JSONObject result = new DiagnosticsPc().run(DeviceType.TS_SOFTWARE, TestCaseType.TC_RAM, "{}").result(1000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_PASSED);
        JSONObject ram = result.getJSONArray("data").getJSONObject(0).getJSONObject("value");
        assertEquals(3814, ram.getInt("total_ram"));
        assertEquals(50, ram.getInt("free_percentage"));
    }

    @Test
    public void ramRunningOutWarns() throws Exception {
        stubs.device.PhoneHardware.memory(4_000_000_000L, 400_000_000L);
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
    private static JSONObject run(DeviceType set, TestCaseType testCase) throws Exception {
        return new DiagnosticsPc().run(set, testCase, "{}").result(1000);
    }

    private static void storage(long blocks, long free) {
        ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), (int) blocks, (int) free, (int) free);
    }

    @Test
    public void checksThisDeviceCannotAnswerReportNotSupported() throws Exception {
        Object[][] checks = {
                {DeviceType.TS_GENERAL, new TestCaseType[]{TestCaseType.TC_GENERAL, TestCaseType.TC_STOLEN_CHECK,
                        TestCaseType.TC_GENERAL_AUTO, TestCaseType.TC_GENERAL_MANUAL, TestCaseType.TC_WARRANTY_BIT,
                        TestCaseType.TC_DEVICE_STATUS, TestCaseType.TC_FMI, TestCaseType.TC_CHIP,
                        TestCaseType.TC_USER_ACCOUNTS, TestCaseType.TC_DEVICE_GENUINENESS}},
                {DeviceType.TS_DISPLAY, new TestCaseType[]{TestCaseType.TC_REFRESH_RATE}},
                {DeviceType.TS_SOFTWARE, new TestCaseType[]{TestCaseType.TC_APPLICATIONS, TestCaseType.TC_MALWARE,
                        TestCaseType.TC_APPLICATION_CRASHES, TestCaseType.TC_SETTINGS, TestCaseType.TC_SYSTEM_CRASHES}},
                {DeviceType.TS_BATTERY, new TestCaseType[]{TestCaseType.TC_BATTERY, TestCaseType.TC_BATTERY_OPTIMIZATION}},
                {DeviceType.TS_CONNECTORS, new TestCaseType[]{TestCaseType.TC_SDCARD_PORT}},
                {DeviceType.TS_ACCESSORIES, new TestCaseType[]{TestCaseType.TC_SIM_TOOL, TestCaseType.TC_APPLE_PENCIL}},
                {DeviceType.TS_PERFORMANCE, new TestCaseType[]{TestCaseType.TC_EXTERNAL_STORAGE_SPEED, TestCaseType.TC_CPU_SPEED}},
        };
        // not a Samsung (warranty bit), no battery cycle counter (battery); the rest are answered
        // by other platforms only
        for (Object[] set : checks) {
            for (TestCaseType testCase : (TestCaseType[]) set[1]) {
                JSONObject result = run((DeviceType) set[0], testCase);
                assertEquals(testCase.name(), testCase.id, result.optInt("case_id"));
                DiagnosticsPc.assertResult(result, TestCaseResult.TCR_NOT_SUPPORTED_BY_THE_DEVICE);
            }
        }
    }

    @Test
    public void freshUnrootedDeviceWithRoomPasses() throws Exception {
        storage(1000, 500);
        ShadowBuild.setManufacturer("samsung");
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0");
        for (TestCaseType testCase : new TestCaseType[]{TestCaseType.TC_UPTIME, TestCaseType.TC_SLEEPTIME,
                TestCaseType.TC_STORAGE}) {
            DiagnosticsPc.assertResult(run(DeviceType.TS_SOFTWARE, testCase), TestCaseResult.TCR_PASSED);
        }
        JSONObject rooted = run(DeviceType.TS_GENERAL, TestCaseType.TC_ROOTED_CHECK);
        DiagnosticsPc.assertResult(rooted, TestCaseResult.TCR_PASSED);
        assertEquals(rooted.toString(), 0, DiagnosticsPc.issues(rooted).size());
        DiagnosticsPc.assertResult(run(DeviceType.TS_GENERAL, TestCaseType.TC_WARRANTY_BIT), TestCaseResult.TCR_PASSED);
    }

    @Test
    public void twoWeeksAwakeFullStorageAndTrippedWarrantyBitAreReported() throws Exception {
        ShadowSystemClock.advanceBy(java.time.Duration.ofHours(337));
        JSONObject uptime = run(DeviceType.TS_SOFTWARE, TestCaseType.TC_UPTIME);
        DiagnosticsPc.assertResult(uptime, TestCaseResult.TCR_WARNING);
        assertEquals(ErrorCode.TI_UPTIME_EXCEEDED.ordinal(), (int) DiagnosticsPc.issues(uptime).get(0));
        assertEquals(337, uptime.getJSONArray("data").getJSONObject(0).getJSONObject("value").getInt("uptime_hours"));
        JSONObject sleep = run(DeviceType.TS_SOFTWARE, TestCaseType.TC_SLEEPTIME);
        DiagnosticsPc.assertResult(sleep, TestCaseResult.TCR_WARNING);
        assertEquals(ErrorCode.TI_WAKE_TIME_EXCEEDED.ordinal(), (int) DiagnosticsPc.issues(sleep).get(0));

        storage(1000, 90);
        JSONObject full = run(DeviceType.TS_SOFTWARE, TestCaseType.TC_STORAGE);
        DiagnosticsPc.assertResult(full, TestCaseResult.TCR_WARNING);
        assertEquals(ErrorCode.TI_INTERNAL_MEMORY_FULL.ordinal(), (int) DiagnosticsPc.issues(full).get(0));

        ShadowBuild.setManufacturer("samsung");
        ShadowSystemProperties.override("ro.boot.warranty_bit", "1");
        JSONObject warranty = run(DeviceType.TS_GENERAL, TestCaseType.TC_WARRANTY_BIT);
        DiagnosticsPc.assertResult(warranty, TestCaseResult.TCR_FAILURE);
        assertEquals(ErrorCode.TI_SAMSUNG_WARRANTY_BIT_SET.ordinal(), (int) DiagnosticsPc.issues(warranty).get(0));
    }
}
