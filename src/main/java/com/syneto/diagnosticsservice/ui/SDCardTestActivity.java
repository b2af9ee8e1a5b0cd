package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import unnamed.ErrorCode;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.SdCardTestRunnable;
import unnamed.Severity;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;

/**
 * SD card test screen: a tap starts the test (SdCardTestRunnable 3), which looks for removable
 * external storage, writes a test file to it and reads it back. The outcome is shown with the
 * result icon and reported; the fail button ends the test as failed.
 */
public final class SDCardTestActivity extends TestBaseActivity {
    public static final int zeroConstant = 0;
    /** Size of the test file written to the card, in bytes. */
    public static final int TEST_FILE_SIZE = 1024 * 1024;

    public final String logTag17 = "SDCardTestActivity";
    public ImageView resultImage;
    public ProgressBar progressBar;
    public boolean resultSubmitted;
    public boolean inProgress;
    public boolean readSucceeded;
    public boolean writeSucceeded;
    public TestCaseResult lastResult = TestCaseResult.TCR_UNEXECUTED;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (closingRestore) {
            return;
        }
        setLogSuffix(logTag17);
        Logger2.debug(logTag17, "onCreate()", "Setting up UI.");
        runOnUiThread(new SdCardTestRunnable(this, 0));
    }

    /** Shows a message in the action line of the screen. */
    public final void showMessage(String message) {
        showInstructions(message);
    }

    /** Free space of the card holding this directory, in gigabytes. */
    public final double checkSdCardSize(File directory) {
        StatFs statFs = new StatFs(directory.getPath());
        double gigabytes = statFs.getAvailableBytes() / (1024.0 * 1024.0 * 1024.0);
        Logger2.debug(logTag17, "checkSdCardSize()", "Available: " + gigabytes + " GB");
        return gigabytes;
    }

    /** Writes the test file and reads it back, logging how long each took. */
    public final void writeFileClocked(File directory) {
        long start = System.nanoTime();
        writeFile(directory);
        Logger2.debug(logTag17, "writeFileClocked()", "Write and read took " + (System.nanoTime() - start) / 1000000L + " ms");
    }

    /**
     * Writes a test file of TEST_FILE_SIZE bytes to the directory, reads it back and compares the
     * bytes; a failed write or read is recorded as an issue. The file is deleted afterwards.
     */
    public final void writeFile(File directory) {
        byte[] data = new byte[TEST_FILE_SIZE];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File file = new File(directory, "sdcard_test.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            writeSucceeded = true;
        } catch (IOException e) {
            Logger2.error(logTag17, "writeFile()", "TI_SD_CARD_WRITE_FAILURE, IOException = " + e);
            createIssue(ErrorCode.TI_SD_CARD_WRITE_FAILURE, Severity.MEDIUM, null);
        }
        if (writeSucceeded) {
            byte[] read = new byte[data.length];
            try (FileInputStream in = new FileInputStream(file)) {
                int total = 0;
                int count;
                while (total < read.length && (count = in.read(read, total, read.length - total)) > 0) {
                    total += count;
                }
                readSucceeded = total == read.length && Arrays.equals(read, data);
            } catch (IOException e) {
                Logger2.error(logTag17, "writeFile()", "IOException = " + e);
            }
            if (!readSucceeded) {
                Logger2.error(logTag17, "writeFile()", "TI_SD_CARD_READ_FAILURE");
                createIssue(ErrorCode.TI_SD_CARD_READ_FAILURE, Severity.MEDIUM, null);
            }
        }
        file.delete();
    }

    /** Shows the result icon and ends the test case; only the first call counts. */
    public final void showFinalResult(TestCaseResult result, ResultSource source) {
        if (finishRequested) {
            return;
        }
        finishRequested = true;
        boolean passed = result == TestCaseResult.TCR_PASSED;
        resultImage.setVisibility(View.VISIBLE);
        resultImage.setImageResource(passed ? R.drawable.ic_done : R.drawable.ic_close);
        resultImage.setColorFilter(getColor(passed
                ? R.color.dgslibrary_test_result_passed : R.color.dgslibrary_test_result_failed));
        finishTestCase2(result, getString(passed
                ? R.string.test_case_result_general_TCR_PASSED
                : R.string.test_case_result_general_TCR_FAILURE, testCaseName), source);
    }
}
