/*
 * Runs one step of the SD card test on SDCardTestActivity, chosen by the action code. Step 0 sets
 * up the layout and buttons, 1 and 2 show and hide the progress bar, and 3 scans the app's
 * external directories for removable storage and records issues and a result. Step 3 queues steps
 * 5, 6, 7 and 4 onto the UI thread with runOnUiThread, while the other steps touch views directly.
 * All steps share the activity's fields inProgress, readSucceeded, writeSucceeded and lastResult,
 * which step 3 sets and step 4 reads.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.syneto.diagnosticsservice.ui.SDCardTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;

public final class SdCardTestRunnable implements Runnable {
    /**
     * Step selector: values 0 to 6 have their own branches, and any other value shows the
     * disconnected failure.
     */
    public final int action;
    public final SDCardTestActivity activity;

    public SdCardTestRunnable(SDCardTestActivity sDCardTestActivity, int action) {
        this.action = action;
        this.activity = sDCardTestActivity;
    }

    @Override
    public final void run() {
        double checkSdCardSize;
        int i = this.action;
        // Reused below as the failure result in several branches.
        TestCaseResult testCaseResult = TestCaseResult.TCR_FAILURE;
        ResultSource resultSource = ResultSource.SERVICE;
        SDCardTestActivity sDCardTestActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = SDCardTestActivity.zeroConstant;
                // The layout is inflated before any findViewById call, so the views looked up
                // below exist.
                sDCardTestActivity.inflateActionView(R.layout.sdcard_test_layout);
                ((ConstraintLayout) sDCardTestActivity.findViewById(R.id.selections_layout)).setVisibility(View.GONE);
                ((ConstraintLayout) sDCardTestActivity.findViewById(R.id.sdcard_linear_layout)).setOnTouchListener(new ScrollTouchListener(sDCardTestActivity, 6));
                sDCardTestActivity.setTestCaseInstructions2(sDCardTestActivity.getString(R.string.tc_sdcard_test_instructions));
                sDCardTestActivity.updateTestStatus(8);
                sDCardTestActivity.resultImage = (ImageView) sDCardTestActivity.findViewById(R.id.sdcard_result_image_view);
                ProgressBar progressBar = (ProgressBar) sDCardTestActivity.findViewById(R.id.sdcard_progress_bar);
                sDCardTestActivity.progressBar = progressBar;
                // The bar starts hidden and is shown by step 1.
                progressBar.setVisibility(View.INVISIBLE);
                sDCardTestActivity.setHelpTitle(sDCardTestActivity.getString(R.string.tc_sdcard_help_instructions));
                sDCardTestActivity.setHelpDescription(sDCardTestActivity.getString(R.string.tc_sdcard_help_additional_information));
                sDCardTestActivity.setHelpTips(sDCardTestActivity.getString(R.string.tc_sdcard_help_tips));
                Logger2.logMethod(sDCardTestActivity.logTag17, "setupResultButtonLayout()");
                ((MaterialButton) sDCardTestActivity.findViewById(R.id.btn_image_failure)).setOnClickListener(new ClickListener(sDCardTestActivity, 14));
                sDCardTestActivity.setButtonsEnabled(false, true, false);
                return;
            case 1:
                // Steps 2 and 4 hide it again with INVISIBLE.
                sDCardTestActivity.progressBar.setVisibility(View.VISIBLE);
                return;
            case 2:
                sDCardTestActivity.progressBar.setVisibility(View.INVISIBLE);
                return;
            case 3:
                int i3 = SDCardTestActivity.zeroConstant;
                // Does nothing once a finish has been requested.
                if (!sDCardTestActivity.finishRequested) {
                    String str = sDCardTestActivity.logTag17;
                    Logger2.debug(str, "initializeSdCardTest()", "mTestFinishing = false, Running Sd Card Tests.");
                    Logger2.debug(str, "runSdCardTests()", "Running SD card test");
                    // getExternalFilesDirs(null) returns one app directory per storage volume, and
                    // an entry can be null for an unavailable volume, hence the null check below.
                    File[] externalFilesDirs = sDCardTestActivity.getExternalFilesDirs(null);
                    DebugLog.logValue(externalFilesDirs.length, "External file directories: ", str, "runSdCardTests()");
                    int length = externalFilesDirs.length;
                    int i4 = 0;
                    // Scans directories in order and stops at the first removable one that is
                    // mounted read-write, mounted read-only, or throws; other states move on to
                    // the next directory.
                    while (true) {
                        if (i4 >= length) {
                            break;
                        }
                        File file = externalFilesDirs[i4];
                        Logger2.debug(str, "runSdCardTests()", "Path: " + file);
                        if (file != null && Environment.isExternalStorageRemovable(file)) {
                            Logger2.debug(str, "runSdCardTests()", "Removable external storage");
                            // Marks that removable storage was found; below, this flag decides
                            // between the not-removable issue and the final verdict.
                            sDCardTestActivity.inProgress = true;
                            sDCardTestActivity.updateTestStatus(8);
                            // Creates the directory if it is missing; a failure is only logged and
                            // the test continues.
                            if (!file.exists()) {
                                Logger2.warn(str, "runSdCardTests()", "Directory does not exist");
                                if (file.mkdirs()) {
                                    Logger2.debug(str, "runSdCardTests()", "Creating directory path succeeded");
                                } else {
                                    Logger2.warn(str, "runSdCardTests()", "Creating directory path failed");
                                }
                            } else {
                                Logger2.debug(str, "runSdCardTests()", "Directory exists already");
                            }
                            try {
                                checkSdCardSize = sDCardTestActivity.checkSdCardSize(file);
                                // "mounted" is the read-write state.
                                if (Intrinsics.areEqual(Environment.getExternalStorageState(file), "mounted")) {
                                    Logger2.debug(str, "runSdCardTests()", "Removable external storage (Read and Write)");
                                    // Queues step 5 to show the connected text.
                                    sDCardTestActivity.runOnUiThread(new SdCardTestRunnable(sDCardTestActivity, 5));
                                    // The size times 1024 must exceed 1; for example, 0.5 gives
                                    // 512 and takes the clocked write, while 0.0005 gives 0.512,
                                    // reports low memory, then does a plain write.
                                    if (checkSdCardSize * 1024.0 > 1.0) {
                                        Logger2.debug(str, "runSdCardTests()", "writing File Clocked");
                                        sDCardTestActivity.writeFileClocked(file);
                                        break;
                                    } else {
                                        Logger2.debug(str, "runSdCardTests()", "TI_SD_CARD_LOW_MEMORY");
                                        sDCardTestActivity.createIssue(ErrorCode.TI_SD_CARD_LOW_MEMORY, Severity.INFORMATIVE, null);
                                        sDCardTestActivity.writeFile(file);
                                        break;
                                    }
                                } else if (Intrinsics.areEqual(Environment.getExternalStorageState(file), "mounted_ro")) {
                                    Logger2.debug(str, "runSdCardTests()", "TI_SD_CARD_READ_ONLY, Removable external storage (Read only)");
                                    sDCardTestActivity.createIssue(ErrorCode.TI_SD_CARD_READ_ONLY, Severity.INFORMATIVE, null);
                                    sDCardTestActivity.runOnUiThread(new SdCardTestRunnable(sDCardTestActivity, 6));
                                    // The return value is not used here.
                                    sDCardTestActivity.checkSdCardSize(file);
                                    sDCardTestActivity.readSucceeded = true;
                                    break;
                                } else {
                                    // Neither writable nor read-only: skip this directory and keep looking
                                    Logger2.debug(str, "runSdCardTests()", "Test skipped");
                                    // If no later directory passes, this SKIPPED result is what
                                    // step 4 shows, because the UNEXECUTED check below no longer
                                    // matches.
                                    sDCardTestActivity.lastResult = TestCaseResult.TCR_SKIPPED;
                                }
                            } catch (IllegalArgumentException e) {
                                Logger2.debug(str, "runSdCardTests()", "TI_SD_CARD_WRITE_FAILURE & TI_SD_CARD_READ_FAILURE, IllegalArgumentException = " + e);
                                Severity severity = Severity.MEDIUM;
                                sDCardTestActivity.createIssue(ErrorCode.TI_SD_CARD_WRITE_FAILURE, severity, null);
                                sDCardTestActivity.createIssue(ErrorCode.TI_SD_CARD_READ_FAILURE, severity, null);
                                sDCardTestActivity.lastResult = testCaseResult;
                                break;
                            }
                        }
                        i4++;
                    }
                    // No removable directory was found: the not-removable issue and FAILURE are
                    // recorded, and step 7 is queued to show that failure with the disconnected
                    // text.
                    if (!sDCardTestActivity.inProgress) {
                        sDCardTestActivity.createIssue(ErrorCode.TI_EXTERNAL_STORAGE_NOT_REMOVABLE, Severity.INFORMATIVE, null);
                        Logger2.debug(str, "runSdCardTests()", "TI_EXTERNAL_STORAGE_NOT_REMOVABLE, External storage can't be removed");
                        sDCardTestActivity.lastResult = testCaseResult;
                        sDCardTestActivity.runOnUiThread(new SdCardTestRunnable(sDCardTestActivity, 7));
                    }
                    // Returns early so step 4 is not queued as well.
                    if (!sDCardTestActivity.inProgress) {
                        return;
                    }
                    // Either success flag makes the test pass.
                    if (sDCardTestActivity.readSucceeded || sDCardTestActivity.writeSucceeded) {
                        sDCardTestActivity.lastResult = TestCaseResult.TCR_PASSED;
                    } else if (sDCardTestActivity.lastResult == TestCaseResult.TCR_UNEXECUTED) {
                        Logger2.debug(str, "initializeSdCardTest()", "SD card test is un executed, TI_SD_CARD_WRITE_FAILURE & TI_SD_CARD_READ_FAILURE");
                        Severity severity2 = Severity.MEDIUM;
                        sDCardTestActivity.createIssue(ErrorCode.TI_SD_CARD_WRITE_FAILURE, severity2, null);
                        sDCardTestActivity.createIssue(ErrorCode.TI_SD_CARD_READ_FAILURE, severity2, null);
                        sDCardTestActivity.lastResult = testCaseResult;
                    }
                    // Queues step 4 to show the verdict.
                    sDCardTestActivity.runOnUiThread(new SdCardTestRunnable(sDCardTestActivity, 4));
                    return;
                }
                return;
            case 4:
                // Final step: hides the bar and shows lastResult with source SERVICE.
                sDCardTestActivity.progressBar.setVisibility(View.INVISIBLE);
                sDCardTestActivity.showFinalResult(sDCardTestActivity.lastResult, resultSource);
                return;
            case 5:
                int i7 = SDCardTestActivity.zeroConstant;
                // Steps 5 and 6 both show the connected text; a read-only card is reported through
                // the issue recorded in step 3.
                sDCardTestActivity.setTestCaseInstructions2(sDCardTestActivity.getString(R.string.tc_sdcard_connected));
                return;
            case 6:
                int i8 = SDCardTestActivity.zeroConstant;
                sDCardTestActivity.setTestCaseInstructions2(sDCardTestActivity.getString(R.string.tc_sdcard_connected));
                return;
            default:
                // Shows FAILURE whatever lastResult holds, together with the disconnected text.
                sDCardTestActivity.progressBar.setVisibility(View.INVISIBLE);
                sDCardTestActivity.setTestCaseInstructions2(sDCardTestActivity.getString(R.string.tc_sdcard_disconnected));
                sDCardTestActivity.showFinalResult(testCaseResult, resultSource);
                return;
        }
    }
}
