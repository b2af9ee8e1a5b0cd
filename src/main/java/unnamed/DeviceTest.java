/*
 * Runs one of the device diagnostic cases chosen by the integer passed to the constructor. The
 * constructor uses that index to set the log tag, test case type, display name and description,
 * and to store the instance in a matching static field. isSupported, getTestClass, hasNoTestClass,
 * runTest and handleFinish all switch on the same stored index, so each index behaves like its own
 * test class. The checks run directly in runTest (RAM, su binaries, sleep time, storage, uptime,
 * warranty bit) read system state, attach a JSON result, add a measurement when an issue is found
 * and end through testCaseFinished2. Index 9 instead gets its outcome from resultJson, which
 * handleFinish parses after the base class has finished.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import com.syneto.diagnosticsservice.ui.RecordAndPlayTestActivity;
import com.syneto.diagnosticsservice.ui.SDCardTestActivity;
import com.syneto.diagnosticsservice.ui.SalesBoxContentTestActivity;
import com.syneto.diagnosticsservice.ui.SpeakerTestActivity;
import com.syneto.diagnosticsservice.ui.USBTestActivity;
import com.syneto.diagnosticsservice.ui.VisualConditionTestActivity;
import com.syneto.diagnosticsservice.ui.WDITestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Index map as the constructor sets it up: 0 RAM, 1 rear camera chip, 2 record and play, 3 refresh
 * rate, 4 rooted check, 5 SD card port, 6 SD card, 7 sales box content, 8 screen condition, 9
 * screen scratch, 10 settings, 11 SIM tool, 12 sleep time, 13 software crashes, 14 speaker, 15
 * stolen check, 16 storage, 17 system crashes, 18 USB, 19 uptime, 20 user accounts, 21 WDI, 22
 * warranty bit.
 */
public final class DeviceTest extends BaseTestCase {
    /**
     * The constructor assigns each of these static fields for its own index, so a field holds the
     * most recently built instance of that case and stays null until one is built. ramTest is set
     * by the constructor's default branch, which index 0 and any index outside 1 to 22 reach.
     */
    public static DeviceTest ramTest;
    public static DeviceTest rearCameraChipTest;
    public static DeviceTest recordAndPlayTest;
    public static DeviceTest refreshRateTest;
    public static DeviceTest rootedCheckTest;
    public static DeviceTest sdCardPortTest;
    public static DeviceTest sdCardTest;
    public static DeviceTest salesBoxContentTest;
    public static DeviceTest screenConditionTest;
    public static DeviceTest screenScratchTest;
    public static DeviceTest settingsTest;
    public static DeviceTest simToolTest;
    public static DeviceTest sleepTimeTest;
    public static DeviceTest softwareCrashesTest;
    public static DeviceTest speakerTest;
    public static DeviceTest stolenCheckTest;
    public static DeviceTest storageTest;
    public static DeviceTest systemCrashesTest;
    public static DeviceTest usbTest;
    public static DeviceTest uptimeTest;
    public static DeviceTest userAccountsTest;
    public static DeviceTest wdiTest;
    public static DeviceTest warrantyBitTest;
    /**
     * Final and set once in the constructor. getTestClass, isSupported, runTest, handleFinish and
     * hasNoTestClass all switch on it, so a new index needs a branch in each of them.
     */
    public final int caseIndex;

    /**
     * Returns the activity class that drives an interactive case. Null means this index has no
     * activity of its own here. Index 9 maps to ScreenScratchTestActivityE5, the same case whose
     * result handleFinish parses.
     */
    @Override
    public final Class getTestClass() {
        DeviceTest deviceTest = this;
        switch (deviceTest.caseIndex) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return RecordAndPlayTestActivity.class;
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                return null;
            case 6:
                return SDCardTestActivity.class;
            case 7:
                return SalesBoxContentTestActivity.class;
            case 8:
                return VisualConditionTestActivity.class;
            case 9:
                return ScreenScratchTestActivityE5.class;
            case 10:
                return null;
            case 11:
                return null;
            case 12:
                return null;
            case 13:
                return null;
            case 14:
                return SpeakerTestActivity.class;
            case 15:
                return null;
            case 16:
                return null;
            case 17:
                return null;
            case 18:
                return USBTestActivity.class;
            case 19:
                return null;
            case 20:
                return null;
            case 21:
                return WDITestActivity.class;
            // Index 22, and any index not listed above, gets null here.
            default:
                return null;
        }
    }

    @Override
    public final boolean isSupported() {
        // The answer is collected as a boxed Boolean and unboxed once at the return.
        Boolean bool;
        // Most indices get a fixed answer. Only index 6 and the final else branch (index 22,
        // negative indices, and any index above 21) query the device.
        int i = this.caseIndex;
        if (i == 0) {
            bool = Boolean.TRUE;
        } else if (i == 1) {
            bool = Boolean.FALSE;
        } else if (i == 2) {
            bool = Boolean.TRUE;
        } else if (i == 3) {
            bool = Boolean.FALSE;
        } else if (i == 4) {
            bool = Boolean.TRUE;
        } else if (i == 5) {
            bool = Boolean.FALSE;
        } else if (i == 6) {
            // The SD card case defers to SdCardSupport with this test's context and logs the flag
            // it gets back.
            boolean supported = SdCardSupport.isSupported(this.context);
            LogHelper.logFlag("isSupported: ", this.logTag, supported);
            bool = Boolean.valueOf(supported);
        } else if (i == 7) {
            bool = Boolean.TRUE;
        } else if (i == 8) {
            bool = Boolean.TRUE;
        } else if (i == 9) {
            // Index 9 is always reported unsupported, although getTestClass and handleFinish still
            // have branches for it.
            DebugLog2.debug(this.logTag, "isSupported: false");
            bool = Boolean.FALSE;
        } else if (i == 10) {
            bool = Boolean.FALSE;
        } else if (i == 11) {
            bool = Boolean.FALSE;
        } else if (i == 12) {
            bool = Boolean.TRUE;
        } else if (i == 13) {
            bool = Boolean.FALSE;
        } else if (i == 14) {
            bool = Boolean.TRUE;
        } else if (i == 15) {
            bool = Boolean.FALSE;
        } else if (i == 16) {
            bool = Boolean.TRUE;
        } else if (i == 17) {
            bool = Boolean.FALSE;
        } else if (i == 18) {
            bool = Boolean.TRUE;
        } else if (i == 19) {
            bool = Boolean.TRUE;
        } else if (i == 20) {
            bool = Boolean.FALSE;
        } else if (i == 21) {
            bool = Boolean.TRUE;
        } else {
            // The warranty bit check is supported only when Build.MANUFACTURER, lowercased with
            // the default locale, equals the literal below. A mixed-case manufacturer name still
            // matches after lowercasing.
            Locale locale = Locale.getDefault();
            String lowerCase = Build.MANUFACTURER.toLowerCase(locale);
            boolean z = lowerCase.equals("samsung");
            DebugLog2.v("isSupported: ", this.logTag, z);
            bool = Boolean.valueOf(z);
        }
        return bool.booleanValue();
    }

    @Override
    public final void runTest(Context context) {
        int i = this.caseIndex;
        // Shared by every branch. All measurements added here use INFORMATIVE severity except the
        // warranty bit failure, which passes MAJOR explicitly.
        ResultType resultType = ResultType.RESULT_JSON;
        Severity severity = Severity.INFORMATIVE;
        // RAM check: compares the available memory with the total and warns when less than 20
        // percent is free.
        if (i == 0) {
            String str = this.logTag;
            LogHelper.logConcat("Start '", this.argument, "' for device", str, "run()");
            testCaseStarted2();
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // "activity" is the ACTIVITY_SERVICE name. The instanceof test turns both a null
            // service and an unexpected type into null, which takes the early warning exit below.
            Object systemService = context.getSystemService("activity");
            ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
            TestCaseResult result = TestCaseResult.TCR_WARNING;
            DiagnosticStatus errorCode = DiagnosticStatus.EDGS_OK;
            ResultSource resultSource = ResultSource.SERVICE;
            if (activityManager == null) {
                // Without an ActivityManager the case ends as a warning with an API-error
                // measurement and no RAM result attached.
                TestCaseData a2 = buildInstanceResult(ActivityManager.class, "Could not initialize ActivityManager.");
                addMeasurement(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, severity, a2);
                String str2 = context.getString(R.string.test_case_result_general_TCR_WARNING, this.argument);
                this.testCaseFinished2(result, str2, resultSource, errorCode, "");
                return;
            }
            activityManager.getMemoryInfo(memoryInfo);
            // Both values are divided as longs before the float conversion, so they are whole
            // megabytes. Example: totalMem 3,900,000,000 gives 3719 and availMem 780,000,000 gives
            // 743; 743 / 3719 * 100 is 19.97, which truncates to 19 and gives a warning.
            float f = memoryInfo.totalMem / 1048576L;
            float f2 = memoryInfo.availMem / 1048576L;
            int i2 = (int) (f2 / f * 100.0F);
            String str4 = this.logTag;
            boolean z = memoryInfo.lowMemory;
            DebugLog2.info(str4, "run()",
                    LogHelper.concat("Total RAM (MB): ", (int) f, ", Available RAM (MB): ", (int) f2, ", Available RAM (%): ")
                    .append(i2).append(", Low RAM: ").append(z).toString());
            // used_ram is derived as total minus free from the truncated megabyte values. A
            // JSONException is only logged, so the result can carry a partly filled object.
            JSONObject ramJson = new JSONObject();
            try {
                ramJson.put("free_ram", (int) f2);
                ramJson.put("used_ram", (int) (f - f2));
                ramJson.put("total_ram", (int) f);
                ramJson.put("free_percentage", i2);
            } catch (JSONException e) {
                DebugLog2.error(this.logTag, "run()", "JSONException: " + e);
                e.printStackTrace();
            }
            TestCaseData ramResult = AttachmentFactory.createFromJson(resultType, ramJson);
            addResult(ramResult);
            // The limit is inclusive: exactly 20 percent free passes.
            if (i2 >= 20) {
                DebugLog2.info(this.logTag, "run()", "percent_available >= FREE_RAM_PASS_LIMIT, Test passed Successfully");
                String str6 = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                this.testCaseFinished2(TestCaseResult.TCR_PASSED, str6, resultSource, errorCode, "");
                return;
            } else {
                DebugLog2.error(this.logTag, "run()", "TI_RUNNING_OUT_RAM, Test Failed");
                // On a warning the same ramResult is both the attached result and the
                // measurement's data.
                addMeasurement(ErrorCode.TI_RUNNING_OUT_RAM, severity, ramResult);
                String str6 = context.getString(R.string.test_case_result_general_TCR_WARNING, this.argument);
                this.testCaseFinished2(result, str6, resultSource, errorCode, "");
                return;
            }
        } else if (i == 1) {
        } else {
            // Indices 1, 2, 3, 5, 7, 8, 9, 10, 11, 14, 17, 18, 20 and 21 have empty branches in
            // this method: runTest neither calls testCaseStarted2 nor testCaseFinished2 for them.
            if (i == 2) {
            } else if (i == 3) {
            } else if (i == 4) {
                String str7 = this.logTag;
                LogHelper.logConcat("Start '", this.argument, "' for device", str7, "run()");
                testCaseStarted2();
                // Rooted check: looks for a file named su in each of these directories. The loop
                // bound below is the literal 8, so adding a path means changing both the array and
                // the bound.
                String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
                ArrayList<String> arrayList = new ArrayList<>();
                JSONObject json = new JSONObject();
                for (int i3 = 0; i3 < 8; i3++) {
                    String str8 = paths[i3];
                    // Only existence is tested; the file is neither executed nor checked for
                    // permissions. Each directory already ends in a slash.
                    if (new File(Strings.concat(str8, "su")).exists()) {
                        arrayList.add(str8);
                    }
                }
                // A measurement is added only when at least one folder matched. Its JSON lists the
                // matching directories, or stays empty if the put failed and was only logged.
                if (!arrayList.isEmpty()) {
                    try {
                        json.put("su_binary_folders", new JSONArray(arrayList));
                    } catch (JSONException e2) {
                        DebugLog2.error(this.logTag, "checkSUBinaryFolders()", "JSONException: " + e2);
                        e2.printStackTrace();
                    }
                    DebugLog2.error(this.logTag, "checkSUBinaryFolders()", "Found su Binary folders");
                    TestCaseData a3 = AttachmentFactory.createFromJson(resultType, json);
                    ErrorCode testIssue2 = ErrorCode.TI_SU_BINARIES_FOUND;
                    addMeasurement(testIssue2, severity, a3);
                }
                DiagnosticStatus errorCode1 = DiagnosticStatus.EDGS_OK;
                ResultSource resultSource1 = ResultSource.SERVICE;
                // Finding su binaries gives a warning, not a failure; no matches gives a pass.
                if (!arrayList.isEmpty()) {
                    DebugLog2.info(this.logTag, "run()", "checkSUBinaryFolders() = true, Test Passed with issues");
                    String str9 = context.getString(R.string.test_case_result_general_TCR_WARNING, this.argument);
                    this.testCaseFinished2(TestCaseResult.TCR_WARNING, str9, resultSource1, errorCode1, "");
                    return;
                }
                DebugLog2.info(this.logTag, "run()", "Test Passed Successfully");
                String str10 = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                this.testCaseFinished2(TestCaseResult.TCR_PASSED, str10, resultSource1, errorCode1, "");
                return;
            } else if (i == 5) {
            } else {
                // The SD card case only starts here and hands off to postDelayedStart. Nothing in
                // this branch finishes it.
                if (i == 6) {
                    String str11 = this.logTag;
                    LogHelper.logConcat("Start '", this.argument, "' for device", str11, "run()");
                    testCaseStarted2();
                    postDelayedStart();
                } else if (i == 7) {
                } else {
                    if (i == 8) {
                    } else if (i == 9) {
                    } else {
                        if (i == 10) {
                        } else if (i == 11) {
                        } else {
                            if (i == 12) {
                                String str12 = this.logTag;
                                LogHelper.logConcat("Start '", this.argument, "' for device", str12, "run()");
                                testCaseStarted2();
                                // uptimeMillis stops during deep sleep while elapsedRealtime keeps
                                // counting, so their difference is time spent asleep. Both values
                                // are truncated to whole hours before the percentage. Example: 50
                                // h elapsed and 45 h awake give j2 = 50, j3 = 5 and i4 = 10.
                                long uptimeMillis2 = SystemClock.uptimeMillis();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                long j2 = elapsedRealtime / 3600000L;
                                long j3 = (elapsedRealtime - uptimeMillis2) / 3600000L;
                                // Under one elapsed hour both operands are 0; 0f / 0 is NaN, and
                                // the int cast turns NaN into 0.
                                int i4 = (int) ((float) j3 / j2 * 100.0F);
                                String str13 = this.logTag;
                                // The pattern formats only minutes and seconds of the duration in
                                // UTC, so no time zone offset leaks in. The hour part is prefixed
                                // separately below.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(":mm:ss", Locale.getDefault());
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                long hours;
                                // The hour prefix is the whole hour count only when uptime is at
                                // least 24 h; otherwise the prefix is 0. Example: 26 h 5 min 3 s
                                // of uptime gives "26:05:03".
                                if (86400000L <= uptimeMillis2) {
                                    hours = uptimeMillis2 / 3600000L;
                                } else {
                                    hours = 0L;
                                }
                                String str14 = hours + simpleDateFormat.format(Long.valueOf(uptimeMillis2));
                                StringBuilder sb2 = new StringBuilder("Device uptime values: \n......................................... Use time:           ");
                                sb2.append(str14);
                                sb2.append("\n......................................... Sleep time (h):     ");
                                sb2.append(j3);
                                sb2.append("\n......................................... Sleep time %:       ");
                                sb2.append(i4);
                                sb2.append("%\n");
                                DebugLog2.info(str13, "run()", sb2.toString());
                                // active_state_hours holds j2, the whole hours since boot
                                // including sleep. JSON errors are ignored, so keys can be missing
                                // from the result.
                                JSONObject sleepJson = new JSONObject();
                                try {
                                    sleepJson.put("active_state_hours", j2);
                                    sleepJson.put("passive_state_hours", j3);
                                    sleepJson.put("passive_time_percentage", i4);
                                } catch (JSONException e3) {
                                    // ignored
                                }
                                TestCaseData createFromJson = AttachmentFactory.createFromJson(resultType, sleepJson);
                                addResult(createFromJson);
                                DiagnosticStatus errorCode3 = DiagnosticStatus.EDGS_OK;
                                ResultSource resultSource2 = ResultSource.SERVICE;
                                // Both conditions must hold: more than 24 whole elapsed hours and
                                // less than 20 percent asleep. In the 50 h / 10 percent example
                                // this gives a warning; any run of 24 h or less passes whatever
                                // the sleep share.
                                if (j2 > 24L && i4 < 20) {
                                    DebugLog2.info(this.logTag, "run()", "TI_WAKE_TIME_EXCEEDED, Test Passed with issues");
                                    addMeasurement(ErrorCode.TI_WAKE_TIME_EXCEEDED, severity, createFromJson);
                                    String str16 = context.getString(R.string.test_case_result_general_TCR_WARNING, this.argument);
                                    this.testCaseFinished2(TestCaseResult.TCR_WARNING, str16, resultSource2, errorCode3, "");
                                    return;
                                }
                                String str15 = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                                this.testCaseFinished2(TestCaseResult.TCR_PASSED, str15, resultSource2, errorCode3, "");
                                return;
                            } else if (i == 13) {
                                // Indices 13 and 15 start and then finish at once as not
                                // implemented, with EDGS_NOT_IMPLEMENTED and a
                                // pending-implementation detail text.
                                String str17 = this.logTag;
                                LogHelper.logConcat("Start '", this.argument, "' for device", str17, "run()");
                                testCaseStarted2();
                                String str18 = context.getString(R.string.test_case_result_general_NOT_IMPLEMENTED);
                                DiagnosticStatus errorCode4 = DiagnosticStatus.EDGS_NOT_IMPLEMENTED;
                                this.testCaseFinished2(TestCaseResult.TCR_NOT_IMPLEMENTED, str18, ResultSource.SERVICE, errorCode4, "Test case implementation pending.");
                                return;
                            } else if (i == 14) {
                            } else {
                                if (i == 15) {
                                    String str19 = this.logTag;
                                    LogHelper.logConcat("Start '", this.argument, "' for device", str19, "run()");
                                    testCaseStarted2();
                                    String str20 = context.getString(R.string.test_case_result_general_NOT_IMPLEMENTED);
                                    DiagnosticStatus errorCode5 = DiagnosticStatus.EDGS_NOT_IMPLEMENTED;
                                    this.testCaseFinished2(TestCaseResult.TCR_NOT_IMPLEMENTED, str20, ResultSource.SERVICE, errorCode5, "Test case implementation pending.");
                                    return;
                                } else if (i == 16) {
                                    String str21 = this.logTag;
                                    LogHelper.logConcat("run '", this.argument, "' for device", str21, "run");
                                    testCaseStarted2();
                                    // Storage check on the data partition. Two separate StatFs
                                    // objects give the free space (rounded with NumberUtil.round)
                                    // and the total (rounded with NumberUtil.roundSize); each is
                                    // block count times block size divided by 1,048,576, giving
                                    // megabytes.
                                    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                                    float availableBlocksLong = NumberUtil.round((float) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1.048576E06F);
                                    StatFs statFs2 = new StatFs(Environment.getDataDirectory().getPath());
                                    float blockCountLong = NumberUtil.roundSize((float) statFs2.getBlockCountLong() * statFs2.getBlockSizeLong() / 1.048576E06F);
                                    // The percentage is truncated. Example: 12000 MB free of
                                    // 128000 MB is 9.375, which becomes 9; that is below 10 and
                                    // gives a warning.
                                    int i5 = (int) (availableBlocksLong / blockCountLong * 100.0F);
                                    DebugLog2.info(this.logTag, "run", "Available internal storage (MB): " + availableBlocksLong);
                                    DebugLog2.info(this.logTag, "run", "Total internal storage (MB): " + blockCountLong);
                                    // -1 stays as the value when no removable external directory
                                    // exists or the scan throws. The external figures are only
                                    // logged and never reach the JSON.
                                    float f3 = -1.0f;
                                    try {
                                        File[] externalFilesDirs = context.getExternalFilesDirs(null);
                                        int length = externalFilesDirs.length;
                                        int i6 = 0;
                                        while (true) {
                                            if (i6 >= length) {
                                                break;
                                            }
                                            File file = externalFilesDirs[i6];
                                            // getExternalFilesDirs can contain null entries for
                                            // unavailable volumes, so those are skipped along with
                                            // non-removable ones. The first removable entry ends
                                            // the scan.
                                            if (file == null || !Environment.isExternalStorageRemovable(file)) {
                                                i6++;
                                            } else {
                                                // Once a removable entry is found, the figure comes
                                                // from StatFs on
                                                // Environment.getExternalStorageDirectory(), not on
                                                // the matched directory.
                                                StatFs statFs3 = new StatFs(Environment.getExternalStorageDirectory().getPath());
                                                f3 = NumberUtil.roundSize((float) statFs3.getAvailableBlocksLong() * statFs3.getBlockSizeLong() / 1.048576E06F);
                                                break;
                                            }
                                        }
                                    } catch (Exception e4) {
                                        e4.printStackTrace();
                                    }
                                    DebugLog2.info(this.logTag, "run", "Available external storage (MB): " + f3);
                                    // The scan runs a second time with the same rules to get the
                                    // external total.
                                    float f4 = -1.0f;
                                    try {
                                        File[] externalFilesDirs2 = context.getExternalFilesDirs(null);
                                        int length2 = externalFilesDirs2.length;
                                        int i7 = 0;
                                        while (true) {
                                            if (i7 >= length2) {
                                                break;
                                            }
                                            File file2 = externalFilesDirs2[i7];
                                            if (file2 == null || !Environment.isExternalStorageRemovable(file2)) {
                                                i7++;
                                            } else {
                                                StatFs statFs4 = new StatFs(Environment.getExternalStorageDirectory().getPath());
                                                f4 = NumberUtil.roundSize((float) statFs4.getBlockCountLong() * statFs4.getBlockSizeLong() / 1.048576E06F);
                                                break;
                                            }
                                        }
                                    } catch (Exception e5) {
                                        e5.printStackTrace();
                                    }
                                    DebugLog2.info(this.logTag, "run", "Total external storage (MB): " + f4);
                                    DebugLog2.info(this.logTag, "run", "Internal storage available (%): " + i5);
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        // The stored values are bytes rebuilt from truncated
                                        // megabytes. Multiplying an int by a long yields a long,
                                        // so large sizes don't overflow. Example: 12000.4 MB is
                                        // stored as 12000 × 1,048,576 = 12,582,912,000.
                                        jSONObject.put("free_storage", ((int) availableBlocksLong) * 1048576L);
                                        jSONObject.put("used_storage", ((int) (blockCountLong - availableBlocksLong)) * 1048576L);
                                        jSONObject.put("total_storage", ((int) blockCountLong) * 1048576L);
                                        jSONObject.put("free_percentage", i5);
                                    } catch (JSONException e6) {
                                        DebugLog2.error(this.logTag, "run", "JSONException: " + e6);
                                        e6.printStackTrace();
                                    }
                                    TestCaseData storageTestResult = AttachmentFactory.createFromJson(resultType, jSONObject);
                                    addResult(storageTestResult);
                                    DiagnosticStatus errorCode6 = DiagnosticStatus.EDGS_OK;
                                    ResultSource resultSource3 = ResultSource.SERVICE;
                                    // At least 10 percent free internal storage passes; below
                                    // that, the case adds a full-memory measurement and ends as a
                                    // warning.
                                    if (i5 >= 10) {
                                        String str22 = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                                        this.testCaseFinished2(TestCaseResult.TCR_PASSED, str22, resultSource3, errorCode6, "");
                                        return;
                                    }
                                    DebugLog2.error(this.logTag, "run", "TI_INTERNAL_MEMORY_FULL, Test Passed with issues");
                                    addMeasurement(ErrorCode.TI_INTERNAL_MEMORY_FULL, severity, storageTestResult);
                                    String str23 = context.getString(R.string.test_case_result_general_TCR_WARNING, this.argument);
                                    this.testCaseFinished2(TestCaseResult.TCR_WARNING, str23, resultSource3, errorCode6, "");
                                    return;
                                } else if (i == 17) {
                                } else {
                                    if (i == 18) {
                                    } else if (i == 19) {
                                        String str24 = this.logTag;
                                        LogHelper.logConcat("Start '", this.argument, "' for device", str24, "run()");
                                        testCaseStarted2();
                                        // elapsedRealtime includes deep sleep, so this is wall
                                        // time since boot, truncated to whole hours.
                                        long elapsedRealtime2 = SystemClock.elapsedRealtime();
                                        long j5 = elapsedRealtime2 / 3600000L;
                                        String str25 = this.logTag;
                                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(":mm:ss", Locale.getDefault());
                                        simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        // Same display rule as the sleep branch: the hour prefix
                                        // is 0 below 24 h.
                                        String str26 = (86400000L <= elapsedRealtime2 ? j5 : 0L) + simpleDateFormat2.format(Long.valueOf(elapsedRealtime2));
                                        StringBuilder sb3 = new StringBuilder("Device uptime values: \n......................................... Up time:            ");
                                        sb3.append(str26);
                                        sb3.append("\n......................................... Up time (h):        ");
                                        sb3.append(j5);
                                        DebugLog2.info(str25, "run()", sb3.toString());
                                        JSONObject uptimeJson = new JSONObject();
                                        try {
                                            uptimeJson.put("uptime_hours", j5);
                                        } catch (JSONException e7) {
                                            // ignored
                                        }
                                        TestCaseData createFromJson2 = AttachmentFactory.createFromJson(resultType, uptimeJson);
                                        addResult(createFromJson2);
                                        DiagnosticStatus ecOK = DiagnosticStatus.EDGS_OK;
                                        ResultSource rsService = ResultSource.SERVICE;
                                        // 336 hours is 14 × 24. The comparison is strict, so
                                        // exactly 336 h still passes.
                                        if (j5 > 336L) {
                                            DebugLog2.error(this.logTag, "run()", "TI_UPTIME_EXCEEDED, Test Passed with issues");
                                            addMeasurement(ErrorCode.TI_UPTIME_EXCEEDED, severity, createFromJson2);
                                            String str27 = context.getString(R.string.test_case_result_general_TCR_WARNING, this.argument);
                                            this.testCaseFinished2(TestCaseResult.TCR_WARNING, str27, rsService, ecOK, "");
                                            return;
                                        }
                                        String str28 = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                                        this.testCaseFinished2(TestCaseResult.TCR_PASSED, str28, rsService, ecOK, "");
                                        return;
                                    } else if (i == 20) {
                                    } else {
                                        if (i == 21) {
                                        } else {
                                            // Warranty bit check, reached by index 22 and by any
                                            // index matched by none of the branches above.
                                            String str29 = this.logTag;
                                            LogHelper.logConcat("Start '", this.argument, "' for device", str29, "run()");
                                            testCaseStarted2();
                                            // The length checks below assume
                                            // SystemPropertyReader.get returns a non-null string
                                            // for an unset property.
                                            String str30 = SystemPropertyReader.get("ro.warranty_bit");
                                            String str31 = SystemPropertyReader.get("ro.boot.warranty_bit");
                                            DiagnosticStatus errorCode7 = DiagnosticStatus.EDGS_OK;
                                            ResultSource resultSource4 = ResultSource.SERVICE;
                                            // When both properties are empty, the case is skipped
                                            // with an INFORMATIVE measurement carrying null data,
                                            // and no result JSON is attached.
                                            if (str30.length() == 0 && str31.length() == 0) {
                                                DebugLog2.error(this.logTag, "run()", "TI_INFORMATION_NOT_AVAILABLE, Test skipped");
                                                addMeasurement(ErrorCode.TI_INFORMATION_NOT_AVAILABLE, severity, null);
                                                String str32 = context.getString(R.string.test_case_result_general_TCR_SKIPPED, this.argument);
                                                this.testCaseFinished2(TestCaseResult.TCR_SKIPPED, str32, resultSource4, errorCode7, "");
                                                return;
                                            }
                                            JSONObject json2 = new JSONObject();
                                            try {
                                                json2.put("ro_warranty_bit", str30);
                                                json2.put("ro_boot_warranty_bit", str31);
                                            } catch (JSONException e8) {
                                                DebugLog2.error(this.logTag, "run()", "JSONException: " + e8);
                                                e8.printStackTrace();
                                            }
                                            TestCaseData createFromJson3 = AttachmentFactory.createFromJson(resultType, json2);
                                            addResult(createFromJson3);
                                            // A value of exactly "1" in either property fails the
                                            // case with MAJOR severity. Any other combination
                                            // passes. Example: ro.warranty_bit empty and
                                            // ro.boot.warranty_bit "0" passes.
                                            if (!str30.equals("1") && !str31.equals("1")) {
                                                String str33 = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                                                this.testCaseFinished2(TestCaseResult.TCR_PASSED, str33, resultSource4, errorCode7, "");
                                                return;
                                            }
                                            DebugLog2.error(this.logTag, "run()", "TI_SAMSUNG_WARRANTY_BIT_SET, Test Failed");
                                            addMeasurement(ErrorCode.TI_SAMSUNG_WARRANTY_BIT_SET, Severity.MAJOR, createFromJson3);
                                            String str34 = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                                            this.testCaseFinished2(TestCaseResult.TCR_FAILURE, str34, resultSource4, errorCode7, "");
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes the case as skipped with the general skipped text. The caller's reason becomes the
     * detail string, and the diagnostic status is still EDGS_OK.
     */
    public void skip(String str) {
        String str2 = this.context.getString(R.string.test_case_result_general_TCR_SKIPPED, this.argument);
        ResultSource resultSource = ResultSource.SERVICE;
        DiagnosticStatus errorCode = DiagnosticStatus.EDGS_OK;
        this.testCaseFinished2(TestCaseResult.TCR_SKIPPED, str2, resultSource, errorCode, str);
    }

    /**
     * Only index 9 does extra work, and it runs super.handleFinish first before reading
     * resultJson. Every other index just delegates.
     */
    @Override
    public void handleFinish() {
        // Index 9 runs super.handleFinish before reading resultJson. Any other index only
        // delegates.
        switch (this.caseIndex) {
            case 9:
                super.handleFinish();
                try {
                    JSONObject jSONObject = this.resultJson;
                    if (jSONObject == null) {
                        skip("Result data was not initialized.");
                        DebugLog2.info(this.logTag, "handleFinish", "Result data was not initialized.");
                        return;
                    }
                    // getInt throws JSONException when the key is missing or not numeric, which
                    // ends in the "Could not parse results" skip. command and error_code are read
                    // before test_case, so a missing command stops parsing before the test case
                    // comparison.
                    int commandValue = jSONObject.getInt("command");
                    // A linear search by code. When no entry matches, the value stays null, which
                    // later falls through to the erroneous-data skip; the same applies to the
                    // status lookup below.
                    ServiceCommand findCommand = null;
                    Iterator commandIterator = ServiceCommand.entries.iterator();
                    while (commandIterator.hasNext()) {
                        ServiceCommand command = (ServiceCommand) commandIterator.next();
                        if (command.code == commandValue) {
                            findCommand = command;
                            break;
                        }
                    }
                    JSONObject jSONObject2 = this.resultJson;
                    int errorCodeValue = jSONObject2.getInt("error_code");
                    ServiceStatus findStatus = null;
                    Iterator statusIterator = ServiceStatus.entries.iterator();
                    while (statusIterator.hasNext()) {
                        ServiceStatus status = (ServiceStatus) statusIterator.next();
                        if (status.code == errorCodeValue) {
                            findStatus = status;
                            break;
                        }
                    }
                    JSONObject jSONObject3 = this.resultJson;
                    // The received test case number is mapped through ImplementationFactory and
                    // compared by reference with this case's own type. A mismatch skips the case
                    // without looking at command or status.
                    TestCaseType receivedTestCase = ImplementationFactory.findTestCase(jSONObject3.getInt("test_case"));
                    if (this.testCaseType != receivedTestCase) {
                        skip("Result data contained wrong test case.");
                        DebugLog2.info(this.logTag, "handleFinish",
                                String.format("Result data contained wrong test case - TestCase: %s", receivedTestCase));
                        return;
                    }
                    DiagnosticStatus errorCode = DiagnosticStatus.EDGS_OK;
                    ResultSource resultSource = ResultSource.SERVICE;
                    // Only DHC_FINISH together with DHE_OK counts as success. Each array element
                    // is re-serialized and parsed into TestCaseData through JsonUtil before being
                    // added, so an empty array still passes with no results.
                    if (findCommand == ServiceCommand.DHC_FINISH && findStatus == ServiceStatus.DHE_OK) {
                        // optJSONArray returns null both when the key is absent and when it holds
                        // something other than an array; both cases are skipped.
                        JSONArray optJSONArray = this.resultJson.optJSONArray("result");
                        if (optJSONArray == null) {
                            skip("Result data contained invalid key (result).");
                            DebugLog2.info(this.logTag, "handleFinish", "Result data contained invalid key (result).");
                            return;
                        }
                        int length = optJSONArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jSONObject4 = optJSONArray.getJSONObject(i);
                            String jSONObject5 = jSONObject4.toString();
                            addResult(JsonUtil.fromJson(TestCaseData.class, jSONObject5));
                        }
                        TestCaseResult result = TestCaseResult.TCR_PASSED;
                        String str2 = this.context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                        this.testCaseFinished2(result, str2, resultSource, errorCode, "Result data received.");
                        DebugLog2.info(this.logTag, "handleFinish", "Result data received.");
                        return;
                    }
                    // A finish with a timeout status ends as canceled instead of skipped.
                    if (findCommand == ServiceCommand.DHC_FINISH && findStatus == ServiceStatus.DHE_TIMEOUT) {
                        DebugLog2.info(this.logTag, "handleFinish", "TestCaseResult TCR_CANCELED");
                        TestCaseResult TCR_CANCELED = TestCaseResult.TCR_CANCELED;
                        String str = this.context.getString(R.string.test_case_result_general_TCR_CANCELED, this.argument);
                        this.testCaseFinished2(TCR_CANCELED, str, resultSource, errorCode, "No connection to HelperApp");
                        return;
                    }
                    // Every other command and status pair, including unmatched (null) lookups,
                    // ends as skipped, and the log shows the pair.
                    skip("Result data was erroneous.");
                    DebugLog2.info(this.logTag, "handleFinish",
                            String.format("Result data was erroneous - Command: %s, Error: %s", findCommand, findStatus));
                    return;
                } catch (JSONException e) {
                    skip("Could not parse results.");
                    DebugLog2.error(this.logTag, "handleFinish", "Could not parse results, JSONException: " + e);
                    e.printStackTrace();
                    return;
                }
            default:
                super.handleFinish();
                return;
        }
    }

    /**
     * The superclass is initialised first and caseIndex is fixed before the switch. In every
     * branch createStatus runs only after argument and subject have been assigned; extra fields
     * for index 8 and the permissions for index 6 are set after it.
     */
    public DeviceTest(Context context, DiagnosticsSession diagnosticsSession, int i) {
        super(context, diagnosticsSession);
        this.caseIndex = i;
        switch (i) {
            // Indices 1, 10, 11, 17 and 20 set no subject, and index 3 uses a literal subject
            // instead of a resource string.
            case 1:
                rearCameraChipTest = this;
                this.logTag = "RearCameraChipTest";
                this.testCaseType = TestCaseType.TC_CHIPSET_BACK_CAMERA;
                String argumentTemp = context.getString(R.string.tc_chipset_back_camera_name);
                this.argument = argumentTemp;
                createStatus();
                return;
            case 2:
                recordAndPlayTest = this;
                this.logTag = "RecordAndPlayTest";
                this.testCaseType = TestCaseType.TC_RECORD_PLAY;
                String argumentTemp2 = context.getString(R.string.tc_record_play_name);
                this.argument = argumentTemp2;
                String subjectTemp = context.getString(R.string.tc_record_play_description);
                this.subject = subjectTemp;
                createStatus();
                return;
            case 3:
                refreshRateTest = this;
                this.logTag = "RefreshRateTest";
                this.testCaseType = TestCaseType.TC_REFRESH_RATE;
                String argumentTemp3 = context.getString(R.string.tc_refresh_rate_name);
                this.argument = argumentTemp3;
                this.subject = "Description for Refresh Rate test.";
                createStatus();
                return;
            case 4:
                rootedCheckTest = this;
                this.logTag = "RootedCheckTest";
                this.testCaseType = TestCaseType.TC_ROOTED_CHECK;
                String argumentTemp4 = context.getString(R.string.tc_rooted_check_name);
                this.argument = argumentTemp4;
                String subjectTemp2 = context.getString(R.string.tc_rooted_check_description);
                this.subject = subjectTemp2;
                createStatus();
                return;
            case 5:
                sdCardPortTest = this;
                this.logTag = "SDCardPortTest";
                this.testCaseType = TestCaseType.TC_SDCARD_PORT;
                String argumentTemp5 = context.getString(R.string.tc_sdcard_port_name);
                this.argument = argumentTemp5;
                String subjectTemp3 = context.getString(R.string.tc_sdcard_port_description);
                this.subject = subjectTemp3;
                createStatus();
                return;
            case 6:
                sdCardTest = this;
                this.logTag = "SDCardTest";
                this.testCaseType = TestCaseType.TC_SDCARD;
                String argumentTemp6 = context.getString(R.string.tc_sdcard_name);
                this.argument = argumentTemp6;
                String subjectTemp4 = context.getString(R.string.tc_sdcard_description);
                this.subject = subjectTemp4;
                createStatus();
                // Below TIRAMISU the SD card case asks for both external storage permissions; from
                // TIRAMISU on it lists none.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    requiredPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    return;
                } else {
                    requiredPermissions = new String[0];
                    return;
                }
            case 7:
                salesBoxContentTest = this;
                this.logTag = "SalesBoxContentTest";
                this.testCaseType = TestCaseType.TC_SALES_BOX_CONTENT;
                String argumentTemp7 = context.getString(R.string.tc_sales_box_content_name);
                this.argument = argumentTemp7;
                String subjectTemp5 = context.getString(R.string.tc_sales_box_content_description);
                this.subject = subjectTemp5;
                createStatus();
                return;
            case 8:
                screenConditionTest = this;
                this.logTag = "ScreenConditionTest";
                this.testCaseType = TestCaseType.TC_SCREEN_CONDITION;
                String argumentTemp8 = context.getString(R.string.tc_screen_condition_name);
                this.argument = argumentTemp8;
                String subjectTemp6 = context.getString(R.string.tc_screen_condition_description);
                this.subject = subjectTemp6;
                createStatus();
                // The screen condition case alone fills the help and instruction fields from
                // resources, plus a fixed sensorTypeIndex.
                this.testUrl = context.getString(R.string.tc_screen_condition_instructions);
                this.sensorTypeIndex = 8;
                this.testName = context.getString(R.string.tc_screen_condition_help_instructions);
                this.testDescription = context.getString(R.string.tc_screen_condition_help_additional_information);
                this.testTarget = context.getString(R.string.tc_screen_condition_help_tips);
                return;
            case 9:
                screenScratchTest = this;
                this.logTag = "ScreenScratchTest";
                this.testCaseType = TestCaseType.TC_SCREEN_SCRATCH;
                String argumentTemp9 = context.getString(R.string.tc_screen_scratch_name);
                this.argument = argumentTemp9;
                String subjectTemp7 = context.getString(R.string.tc_screen_scratch_description);
                this.subject = subjectTemp7;
                createStatus();
                return;
            case 10:
                settingsTest = this;
                this.logTag = "SettingsTest";
                this.testCaseType = TestCaseType.TC_SETTINGS;
                String argumentTemp10 = context.getString(R.string.tc_settings_name);
                this.argument = argumentTemp10;
                createStatus();
                return;
            case 11:
                simToolTest = this;
                this.logTag = "SimToolTest";
                this.testCaseType = TestCaseType.TC_SIM_TOOL;
                String argumentTemp11 = context.getString(R.string.tc_sim_tool_name);
                this.argument = argumentTemp11;
                createStatus();
                return;
            case 12:
                sleepTimeTest = this;
                this.logTag = "SleepTimeTest";
                this.testCaseType = TestCaseType.TC_SLEEPTIME;
                String argumentTemp12 = context.getString(R.string.tc_sleeptime_name);
                this.argument = argumentTemp12;
                String subjectTemp8 = context.getString(R.string.tc_sleeptime_description);
                this.subject = subjectTemp8;
                createStatus();
                return;
            case 13:
                softwareCrashesTest = this;
                this.logTag = "SoftwareCrashesTest";
                this.testCaseType = TestCaseType.TC_APPLICATION_CRASHES;
                String argumentTemp13 = context.getString(R.string.tc_application_crashes_name);
                this.argument = argumentTemp13;
                String subjectTemp9 = context.getString(R.string.tc_application_crashes_description);
                this.subject = subjectTemp9;
                createStatus();
                return;
            case 14:
                speakerTest = this;
                this.logTag = "SpeakerTest";
                this.testCaseType = TestCaseType.TC_SPEAKER;
                String argumentTemp14 = context.getString(R.string.tc_speaker_name);
                this.argument = argumentTemp14;
                String subjectTemp10 = context.getString(R.string.tc_speaker_description);
                this.subject = subjectTemp10;
                createStatus();
                return;
            case 15:
                stolenCheckTest = this;
                this.logTag = "StolenCheckTest";
                this.testCaseType = TestCaseType.TC_STOLEN_CHECK;
                String argumentTemp15 = context.getString(R.string.tc_stolen_check_name);
                this.argument = argumentTemp15;
                String subjectTemp11 = context.getString(R.string.tc_stolen_check_description);
                this.subject = subjectTemp11;
                createStatus();
                return;
            case 16:
                storageTest = this;
                this.logTag = "StorageTest";
                this.testCaseType = TestCaseType.TC_STORAGE;
                String argumentTemp16 = context.getString(R.string.tc_storage_name);
                this.argument = argumentTemp16;
                String subjectTemp12 = context.getString(R.string.tc_storage_description);
                this.subject = subjectTemp12;
                createStatus();
                return;
            case 17:
                systemCrashesTest = this;
                this.logTag = "SystemCrashesTest";
                this.testCaseType = TestCaseType.TC_SYSTEM_CRASHES;
                String argumentTemp17 = context.getString(R.string.tc_system_crashes_name);
                this.argument = argumentTemp17;
                createStatus();
                return;
            case 18:
                usbTest = this;
                this.logTag = "USBTest";
                this.testCaseType = TestCaseType.TC_USB;
                String argumentTemp18 = context.getString(R.string.tc_usb_cable_name);
                this.argument = argumentTemp18;
                String subjectTemp13 = context.getString(R.string.tc_usb_cable_description);
                this.subject = subjectTemp13;
                createStatus();
                return;
            case 19:
                uptimeTest = this;
                this.logTag = "UptimeTest";
                this.testCaseType = TestCaseType.TC_UPTIME;
                String argumentTemp19 = context.getString(R.string.tc_uptime_name);
                this.argument = argumentTemp19;
                String subjectTemp14 = context.getString(R.string.tc_uptime_description);
                this.subject = subjectTemp14;
                createStatus();
                return;
            case 20:
                userAccountsTest = this;
                this.logTag = "UserAccountsTest";
                this.testCaseType = TestCaseType.TC_USER_ACCOUNTS;
                String argumentTemp20 = context.getString(R.string.tc_user_accounts_name);
                this.argument = argumentTemp20;
                createStatus();
                return;
            case 21:
                wdiTest = this;
                this.logTag = "WDITest";
                this.testCaseType = TestCaseType.TC_WDI;
                String argumentTemp21 = context.getString(R.string.tc_wdi_name);
                this.argument = argumentTemp21;
                String subjectTemp15 = context.getString(R.string.tc_wdi_description);
                this.subject = subjectTemp15;
                createStatus();
                return;
            case 22:
                warrantyBitTest = this;
                this.logTag = "WarrantyBitTest";
                this.testCaseType = TestCaseType.TC_WARRANTY_BIT;
                String argumentTemp22 = context.getString(R.string.tc_warranty_bit_name);
                this.argument = argumentTemp22;
                String subjectTemp16 = context.getString(R.string.tc_warranty_bit_description);
                this.subject = subjectTemp16;
                createStatus();
                return;
            // Index 0 and any unmatched index set up the RAM case, but caseIndex keeps the raw
            // value. For example, index 23 gets RAM names here, while isSupported and runTest take
            // their final (warranty bit) branches for it.
            default:
                ramTest = this;
                this.logTag = "RAMTest";
                this.testCaseType = TestCaseType.TC_RAM;
                String argumentTemp23 = context.getString(R.string.tc_ram_name);
                this.argument = argumentTemp23;
                String subjectTemp17 = context.getString(R.string.tc_ram_description);
                this.subject = subjectTemp17;
                createStatus();
                return;
        }
    }

    /**
     * Only index 6 answers true. getTestClass still returns SDCardTestActivity for that index, and
     * every other index defers to the base class.
     */
    @Override
    public boolean hasNoTestClass() {
        switch (this.caseIndex) {
            case 6:
                return true;
            default:
                return super.hasNoTestClass();
        }
    }
}
