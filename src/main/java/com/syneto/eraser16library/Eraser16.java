/*
 * Runs an on-device erase screen and drives the final device wipe. onCreate loads launch extras
 * into EraseConfig and the saved params, wires the abort text, and shows the per-storage progress
 * screen only in the wiping phase. onResume binds the erase service, and on connect the progress
 * callback is registered with it. setProgress then turns each storage's used space into bar values
 * and appends markers to a progress file. Once the report is marked read, waitReport calls
 * DevicePolicyManager.wipeData. Touching the abort text with device admin active starts a
 * once-a-second countdown dialog that requests a factory reset at ten unless cancelled. The fields
 * params, reportRead, progressValues and backgrounded are shared between lifecycle methods, dialog
 * listeners and the service callback, and UI changes from the callback and timer go through
 * handler.
 */
package com.syneto.eraser16library;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.LocaleList;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syneto.eraser16library.util.EraserStateUtils;
import com.syneto.eraser16library.util.ShellUtils;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfoCollector;
import unnamed.EraseCallback;
import unnamed.EraseConfig;
import unnamed.EraseServiceBinder;
import unnamed.ProgressCallback;
import unnamed.WakeupServiceStub;

public class Eraser16 extends Activity {
    /**
     * Request code passed to startActivityForResult for the device-admin activation screen and
     * matched again in onActivityResult.
     */
    private static final int REQ_ACTIVATION = 1;


    /**
     * Created in onCreate on the main thread and null before that. The service callback and the
     * countdown timer post every dialog change through it instead of touching views from their own
     * threads.
     */
    public Handler handler;
    /**
     * Set when eraseConnection connects and cleared on disconnect or binding death. onResume binds
     * only while it is null, and onDestroy unbinds only while it is set.
     */
    IEraseService eraseService = null;
    /**
     * Filled only through wakeConnection, which handleIntent binds for a "get deviceinfo" request.
     */
    IWakeupService wakeService = null;

    private ImageView logoView;
    private Bitmap topBanner;
    private TextView imeiView;
    /**
     * The four arrays below are parallel and indexed by storage row. Index 0 is /data and index
     * i+1 is the i-th mount point. setupStorageViews creates them, and they stay null when the
     * round count is zero.
     */
    private TextView[] textViews = null;
    private ProgressBar[] progressBars = null;
    /**
     * Holds the last value computed per row. Rows the current callback does not touch still take
     * part in the minimum and in the list written by setProgress.
     */
    private int[] progressValues = null;

    /**
     * Every slot is initialised to false in setupStorageViews.
     */
    private boolean[] progressDone = null;
    private TextView abortView = null;
    public DevicePolicyManager devicePolicyManager;
    public ComponentName adminComponent;

    /**
     * Only appears in an onCreate log line.
     */
    private boolean erasing = false;
    /**
     * Built lazily by waitReport on the main thread, then reused and updated on later calls.
     */
    private ProgressDialog reportDialog = null;
    public ProgressDialog cancelDialog = null;
    /**
     * Created in showImeiAndLogo. Its button sets reportRead, so the next waitReport takes the
     * wipe path.
     */
    private ReportDialogListener reportListener = null;
    public DialogInterface.OnClickListener cancelListener = null;
    /**
     * Non-null while a countdown is scheduled. AbortTouchListener checks it so repeated touch
     * events do not start a second timer, and CancelDialogListener resets it.
     */
    public TimerTask abortTimerTask = null;
    private Timer abortTimer = null;
    /**
     * Becomes true once a bind of wakeConnection succeeds. Because the bind result is OR-ed in, a
     * later failed bind does not clear it, and onDestroy still unbinds.
     */
    private boolean wakeBound = false;
    private AbortTouchListener abortListener = null;

    /**
     * reportRead is set by a stored params value containing "reportread" or by the report dialog
     * button, and is never reset to false here. wipeFinished is set when the service reports state
     * 4.
     */
    private boolean reportRead, wipeFinished;
    /**
     * Starts as the intent's "params" extra. waitReport replaces it on every call with the value
     * read back through EraserStateUtils.
     */
    public String params = "";
    /**
     * Used space of /data in MB captured on the first setProgress, or later while it is still
     * zero. It is the baseline that makes the /data bar start from zero instead of from the data
     * already present.
     */
    private long dataSize = 0;

    /**
     * Overwritten in onCreate from EraserStateUtils.isScriptDone and the "overwrite" extra. When
     * true, onStop and onDestroy skip their background markers.
     */
    public boolean firstStart = false;

    /**
     * Set true only in onStop's manufacturer branch and cleared on resume and on regaining focus.
     * While true, setProgress below API 28 appends a BACKGROUND line on each progress increase.
     */
    public boolean backgrounded;

    /** How long the wipe waits between its tries. */
    public static long wipeRetryMillis = 15000L;



    /**
     * Keeps eraseService in step with the erase service binding and registers progressCallback as
     * soon as the binder arrives.
     */
    private ServiceConnection eraseConnection = new ServiceConnection() {
        // Unbinds and clears the interface so the next onResume sees null and binds afresh.
        public void onBindingDied(ComponentName name) {
            Log.e("Eraser16", "onBindingDied()");
            if (eraseService != null) {
                Log.e("Eraser16", "unbind");
                unbindService(eraseConnection);
                eraseService = null;
            }
        }

        public void onServiceConnected(ComponentName name, IBinder boundService) {
            // Converts the raw binder to the service interface. The callback is registered
            // immediately so no progress or waitReport calls are made to a missing receiver.
            eraseService = EraseServiceBinder.asInterface((IBinder) boundService);
            Log.e("Eraser16", "Connection established to eraseService");
            try {
                eraseService.registerCallback(progressCallback);
            }
            catch (RemoteException ex) {
                // A failed registration is only logged and eraseService stays set, so onResume
                // will not try to bind again.
                Log.e("Eraser16", "m_eraseService.registerCallback(mCallback) failed");
                Log.e("Eraser16", ex.toString());
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field lets the next onResume rebind.
            eraseService = null;
            Log.e("Eraser16", "eraseService disconnected");
        }
    };

    /**
     * Tracks the wake-up service bound from handleIntent. Its only action on connect is one status
     * query.
     */
    private ServiceConnection wakeConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder boundService) {
            wakeService = WakeupServiceStub.asInterface((IBinder) boundService);
            Log.e("Eraser16", "onServiceConnected, before keepwake");
            try {
                // The returned status is not kept. The call is made once per connection.
                wakeService.getWakeupStatus();
            } catch (RemoteException ex) {
                Log.e("Eraser16", ex.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wakeService = null;
            Log.e("Eraser16", "service disconnected");
        }
    };

    /**
     * Scans /system/build.prop for the first line starting with the manufacturer key and returns
     * the text after its first '=', trimmed. For example, "ro.product.manufacturer= Foo " yields
     * "Foo". It returns "" when the key is absent or the file cannot be read. onStop and onDestroy
     * compare its lowercase result with a fixed name.
     */
    private String readManufacturer() {
        String ret = "";
        try {
            File sysFile = new File("/system/build.prop");
            Scanner scanner = new Scanner(sysFile);
            String line;
            while (scanner.hasNextLine()) {
                line = scanner.nextLine();
                if (line.startsWith("ro.product.manufacturer")) {
                    ret = line.substring(line.indexOf("=") + 1);
                    ret = ret.trim();
                    // The scanner is closed on the early return as well as after the loop.
                    scanner.close();
                    return ret;
                }
            }
            scanner.close();

        } catch (Exception ex) {
            Log.e("Eraser16", ex.toString());
        }
        return ret;
    }

    /**
     * Receives erase events from the bound service. Its dialog work is posted to handler, while
     * its file writes, StatFs calls and the wipe sleeps run on whatever thread the service calls
     * in on.
     */
    private EraseCallback progressCallback = new ProgressCallback() {
        // Highest minimum progress already appended to the progress file, so only increases
        // produce new lines.
        int lastProgress = 0;

        // Time of the first setProgress call. Every ETA in this callback measures elapsed time
        // from it.
        private long startTime = 0;

        // Returns true only when the manufacturer contains one fixed lowercase name and the mount
        // table shows both a block device on an internal_sd path and a fuse mount on
        // /storage/sdcard0. Every other device gets false. waitReport uses a true result to leave
        // WIPE_EXTERNAL_STORAGE out of the wipe flags.
        private boolean isExceptionDevice() {
            boolean ret = false;
            boolean mmc = false, fuse = false;
            String manufacturer = "";

            try {
                File sysFile = new File("/system/build.prop");
                Scanner scanner = new Scanner(sysFile);
                String line;
                while (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                    if (line.startsWith("ro.product.manufacturer")) {
                        manufacturer = line.substring(line.indexOf("=") + 1);
                        manufacturer = manufacturer.trim();
                    } else if (line.startsWith("ro.build.version.release")) {
                        // The release line is matched, but only the manufacturer value affects the
                        // result.
                        String osVer = "Android OS, " + line.substring(line.indexOf("=") + 1).trim();
                    }
                }
                scanner.close();

            } catch (IOException ex) {
                Log.e("ESS_ADI", ex.toString());
            }

            try {
                FileInputStream fis = new FileInputStream("proc/mounts");
                Scanner scanner = new Scanner(fis);
                String line;
                // The two flags are set independently, and both are required by the check below.
                while (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                    if (line.startsWith("/dev/block")) {
                        if (line.contains("/internal_sd")) {
                            mmc = true;
                        }
                    } else if (line.startsWith("/dev/fuse")) {
                        if (line.contains("/storage/sdcard0")) {
                            fuse = true;
                        }
                    }
                }
                scanner.close();
                try {
                    fis.close();
                } catch (IOException ex) {
                }
            } catch (FileNotFoundException ex) {
                Log.e("ESS_ADI", "/proc/mounts not found");
            }

            // Lowercasing makes the manufacturer match ignore case. With a different manufacturer,
            // ret stays false regardless of the mounts.
            if (manufacturer.toLowerCase().contains("sharp")) {
                Log.e("Eraser16", "ExceptionDevice sharp");
                if (!mmc || !fuse) {
                    ret = false;
                } else {
                    ret = true;
                }
            }

            Log.e("Eraser16", "ExceptionDevice ret:" + ret);
            return ret;
        }

        @Override
        public void setTotalProgress(int progress) {
            // Only logged. Bar maxima come from EraseConfig in setupStorageViews instead.
            Log.e("Eraser16", "setTotalProgress " + progress);
        }

        @Override
        public void eraseBegin(String text) {
            Log.e("Eraser16", "eraseBegin " + text);
            final String message = "Erasing: " + text;
            boolean rc = handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void setState(int state) {
            Log.e("Eraser16", "setState " + state);
            // Only state value 4 changes anything here. Other values are just logged.
            if (state == 4) {
                wipeFinished = true;
            }
        }

        @Override
        public boolean waitReport(int timewait, boolean bWipe) {
            Log.e("Eraser16", "waitReport " + timewait + " params:" + params);

            // Params are re-read from storage on each call, so a "reportread" value saved by
            // handleIntent from a later intent is picked up here.
            params = EraserStateUtils.readParams(getApplicationContext());
            Log.e("Eraser16", "params " + params);

            if (params.contains("reportread")) {
                reportRead = true;
            }

            if (reportRead == false) {
                // The dialog's maximum is 60000, so the progress tracks timewait on that scale.
                // For example, timewait 30000 fills half the bar.
                if (timewait > 600) {
                    Log.e("Eraser16", "report not read");
                    boolean rc = handler.post(new Runnable() {
                        public void run() {
                            Log.e("Eraser16", "run called");
                            // The dialog is built once and then reused. Later calls only move its
                            // progress and show it again.
                            if (reportDialog == null) {
                                Log.e("Eraser16", "before new ProgressDialog");
                                reportDialog = new ProgressDialog(Eraser16.this);
                                reportDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getApplicationContext().getString(R.string.button_reset_now),
                                        reportListener);
                                reportDialog.setCancelable(false);
                                reportDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                reportDialog.setMessage(getApplicationContext().getString(R.string.upload_report));
                                reportDialog.setMax(60000);
                            }
                            reportDialog.setProgress(timewait);
                            reportDialog.show();
                        }
                    });
                    // post returns at once, and the dialog appears later when the main thread runs
                    // the task. The yield only hints the scheduler.
                    Thread.yield();
                    Log.e("Eraser16", "yielded, mHandler.post returned:" + rc);
                }
            }

            else {
                int wipeFlags = 0;
                int mdmTries = 4;
                // WIPE_RESET_PROTECTION_DATA is added only on API 22 and above and only when this
                // package is the device owner.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (devicePolicyManager.isDeviceOwnerApp(getApplicationContext().getPackageName())) {
                        wipeFlags = wipeFlags | DevicePolicyManager.WIPE_RESET_PROTECTION_DATA;
                    }
                }
                // The bWipe path makes four wipe attempts, each followed by a wipeRetryMillis
                // sleep, then a final call without external storage. Calls after the first run
                // only while the device is still up after the earlier ones.
                if (bWipe) {
                    for (int i = 0; i < mdmTries; i++) {
                        // The exception-device check rereads build.prop and /proc/mounts on every
                        // attempt.
                        if (isExceptionDevice()) {
                            Log.e("Eraser16", "call mdm wipe (exception)");
                            devicePolicyManager.wipeData(wipeFlags);
                        } else {
                            Log.e("Eraser16", "call mdm wipe (including MMC)");
                            devicePolicyManager.wipeData(wipeFlags | DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
                        }
                        try {
                            Thread.sleep(wipeRetryMillis);
                        } catch (InterruptedException ex) {
                        }   // Wait for mdm wipe
                    }
                    Log.e("Eraser16", "call mdm wipe, no mmc");
                    devicePolicyManager.wipeData(wipeFlags);
                } else {
                    // The single-attempt path picks flags in this order. An exception device gets
                    // no external storage flag. On API 18 and above, a device without a removable
                    // SD card also gets none. Otherwise external storage is included. Then it
                    // sleeps once and makes a plain wipe call.
                    if (isExceptionDevice()) {
                        Log.e("Eraser16", "call mdm wipe (exception)");
                        devicePolicyManager.wipeData(wipeFlags);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                            !EraserStateUtils.hasRemovableSd(getApplicationContext())) {
                        Log.e("Eraser16", "call mdm wipe (0)");
                        devicePolicyManager.wipeData(wipeFlags);
                    } else {
                        Log.e("Eraser16", "call mdm wipe (1)");
                        devicePolicyManager.wipeData(wipeFlags | DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
                    }
                    try {
                        Thread.sleep(wipeRetryMillis);
                    } catch (InterruptedException ex) {
                    }   // Wait for mdm wipe
                    Log.e("Eraser16", "call mdm wipe");
                    devicePolicyManager.wipeData(wipeFlags);
                }
                Log.e("Eraser16", "reportFile.NOTexists()");
                // Reached only if the wipe calls returned. Dismissing on the main thread removes
                // any report dialog left from earlier polls.
                boolean rc = handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reportDialog != null) {
                            reportDialog.dismiss();
                        }
                    }
                });
            }

            // Returns the state as it was after this call. The dialog button can flip it to true
            // before the next poll.
            return reportRead;
        }

        // Maps the service's per-round progress to bar units. Each round spans 80 units of fill
        // plus up to 20 refill units, and the bar max is rounds times 100. For a non-/data row
        // with 2048 of 8192 MB used in round 1 (nro 1), it computes 2048*80/8192 + 80 = 100. In a
        // rewrite with progr 1 and maxprogr 4, refill is (int)(20/4*2) = 10, giving 2048*90/8192 +
        // 90 = 22 + 90 = 112.
        @Override
        public void setProgress(long total, int nro, int nroOfTotal, String currentStorage, String state,
                      int progr, int maxprogr) {
            // Accumulates entries such as "/data:40 /sdcard:12" for the saved state message.
            String storageList = "";
            long currentTime = System.currentTimeMillis();
            // The first call fixes the ETA start time for the whole callback's life.
            if (startTime == 0) {
                startTime = currentTime;
            }
            Log.e("Eraser16", "ERASER_PROGRESS: " + currentStorage + ", setProgress: " + total + ", roundIndex: " + nro + ", roundTotalCount: " + nroOfTotal +
                    ", desc: " + state + ", refillprog: " + progr + ", refilltotal: " + maxprogr);

            int minimumProgress = 0;
            int eta = 0;
            if (textViews != null) {
                for (int i = 0; i < textViews.length; i++) {
                    if (textViews[i] == null) {
                        continue;
                    }
                    // Recovers the mount path from the row text that setupStorageViews wrote as
                    // path, three spaces and size. Cutting at the first space turns "/data   12345
                    // MB" into "/data".
                    String storageName = textViews[i].getText().toString();
                    storageName = storageName.substring(0, storageName.indexOf(" "));
                    storageName = storageName.trim();

                    long maxAPK = 0, currentAPK = 0;
                    int eta1 = 0;
                    try {
                        StatFs stat = new StatFs(storageName);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            // Both values are in MB, since shifting bytes right by 20 divides by
                            // 2^20. maxAPK is capacity and currentAPK is space in use.
                            maxAPK = stat.getBlockSizeLong() * stat.getBlockCountLong() >> 20;
                            currentAPK = stat.getBlockSizeLong() * (stat.getBlockCountLong() - stat.getAvailableBlocksLong()) >> 20;
                        } else {
                            maxAPK = (long) stat.getBlockSize() * stat.getBlockCount() >> 20;
                            currentAPK = stat.getBlockSize() * ((long) stat.getBlockCount() - stat.getAvailableBlocks()) >> 20;
                        }
                        // Linear ETA: the time to fill all capacity at the rate seen so far, minus
                        // the time already spent. For example, with 8000 MB capacity, 2000 MB used
                        // and 60000 ms elapsed, it gives 8000*60000/2000 - 60000 = 180000 ms, so
                        // eta1 is 180. It is computed for every row, not only the one being
                        // written.
                        if (currentAPK > 0) {
                            long wipedPhase = currentTime - startTime;
                            long wipeph = maxAPK * wipedPhase / currentAPK - wipedPhase;
                            eta1 = (int) (wipeph / 1000);
                        }
                    } catch (Exception ex) {
                        Log.e("Eraser16", "setProgress txt: " + storageName + " ex:" + ex.toString());
                    }
                    // The first /data reading becomes the baseline for later /data progress.
                    if (dataSize == 0 && storageName.equals("/data")) {
                        dataSize = currentAPK;
                    }
                    // Only the row named by currentStorage gets a new value. Other rows keep their
                    // previous progressValues entry.
                    if (currentStorage.trim().equals(storageName)) {
                        if (storageName.equals("/data")) {
                            long currentDbdata = 0, maxDbdata = 0;
                            String manufacturer = Build.MANUFACTURER.toLowerCase();
                            boolean bNoDbdata = true;
                            // For two fixed manufacturer strings, /dbdata is not probed, and /data
                            // alone is measured.
                            if (manufacturer.contains("huawei") || Build.MANUFACTURER.toLowerCase().contains("nokia")) {
                            } else {
                                try {
                                    StatFs stat1 = new StatFs("/dbdata");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        maxDbdata = stat1.getBlockSizeLong() * stat1.getBlockCountLong() >> 20;
                                        currentDbdata = stat1.getBlockSizeLong() * (stat1.getBlockCountLong() - stat1.getAvailableBlocksLong()) >> 20;
                                    } else {
                                        maxDbdata = (long) stat1.getBlockSize() * stat1.getBlockCount() >> 20;
                                        currentDbdata = stat1.getBlockSize() * ((long) stat1.getBlockCount() - stat1.getAvailableBlocks()) >> 20;
                                    }
                                    if (maxDbdata > 0) {
                                        bNoDbdata = false;
                                    }
                                } catch (Exception ex) {
                                    // no usable /dbdata partition
                                }
                            }
                            // Without /dbdata, the filled space since the baseline is rescaled to
                            // the full capacity. For example, with max 10000, baseline 4000 and
                            // current 7000, prog = 3000*10000/6000 = 5000, which outside a rewrite
                            // gives 5000*80/10000 + nro*80 = 40 + nro*80.
                            if (bNoDbdata) {
                                Log.e("Eraser16", "ERASER_PROGRESS: before prog:" + (maxAPK - dataSize));
                                long prog = (currentAPK - dataSize) * maxAPK / (maxAPK - dataSize);
                                if (state.contains("rewrite")) {
                                    // refill grows from 20/maxprogr up to exactly 20 on the last
                                    // step, where progr is maxprogr-1, so a finished rewrite
                                    // completes the round's 100 units. With maxprogr 0 it is a
                                    // flat 20.
                                    int refill = maxprogr > 0 ? (int) (20.0 / (float) maxprogr * (float) (progr + 1)) : 20;
                                    Log.e("Eraser16", "sum: " + refill + " refilltotal:" + maxprogr + " refillprog" + progr);
                                    progressValues[i] = (int) (prog * (refill + 80) / maxAPK) + nro * (refill + 80);
                                } else {
                                    progressValues[i] = (int) (prog * 80 / maxAPK) + nro * 80;
                                }
                            } else if (!state.contains("dbdata")) {
                                long currentMax = maxAPK + maxDbdata;
                                long prog = (currentAPK - dataSize) * currentMax / (currentMax - dataSize);
                                if (state.contains("rewrite")) {
                                    int refill = maxprogr > 0 ? (int) (20.0 / (float) maxprogr * (float) (progr + 1)) : 20;
                                    Log.e("Eraser16", "sum: " + refill + " refilltotal:" + maxprogr + " refillprog" + progr);
                                    progressValues[i] = (int) (prog * (refill + 80) / currentMax + (refill + 80) * nro);
                                } else {
                                    progressValues[i] = (int) (prog * 80 / currentMax) + nro * 80;
                                }
                            } else {
                                // While dbdata is being written, /data counts as full and only
                                // /dbdata's used space moves the bar, on a 100-per-round scale
                                // rather than 80.
                                progressValues[i] = (int) ((maxAPK + currentDbdata) * 100 / (maxAPK + maxDbdata)) + nro * 100;
                            }
                        } else if (state.contains("rewrite")) {
                            int refill = maxprogr > 0 ? (int) (20.0 / (float) maxprogr * (float) (progr + 1)) : 20;
                            Log.e("Eraser16", "sum: " + refill + " refilltotal:" + maxprogr + " refillprog" + progr);
                            progressValues[i] = (int) (currentAPK * (refill + 80) / maxAPK) + (refill + 80) * nro;
                        } else {
                            progressValues[i] = (int) (currentAPK * 80 / maxAPK) + nro * 80;
                        }
                    }

                    // Row 0 seeds the aggregates. After that, minimumProgress keeps the slowest
                    // row and eta the largest estimate.
                    if (i == 0) {
                        minimumProgress = progressValues[i];
                        storageList = storageName + ":" + progressValues[i];
                        eta = eta1;
                    } else {
                        minimumProgress = progressValues[i] < minimumProgress ? progressValues[i] : minimumProgress;
                        eta = eta1 > eta ? eta1 : eta;
                        storageList += " " + storageName + ":" + progressValues[i];
                    }

                    // Bars only move forward. A lower value, for example after a rescale between
                    // phases, leaves the bar where it was.
                    if (progressValues[i] > progressBars[i].getProgress()) {
                        progressBars[i].setProgress(progressValues[i]);
                    }
                }
            }

            String message = "wiping " + storageList;
            // The text is saved through EraserStateUtils only when the service names a current
            // storage.
            if (currentStorage.length() > 0) {
                EraserStateUtils.saveState(getApplicationContext(), message);
            }

            // A line is appended to the progress file only when the slowest row improves. For
            // example, minima 5, 5, 7 write two lines.
            if (minimumProgress > lastProgress) {
                try {
                    FileWriter out = new FileWriter(getFilesDir() + "/eraser16library/progress", true);
                    out.write("ERASER_PROGRESS ALKU:" + minimumProgress + "\r\n");
                    out.close();
                } catch (Exception ex) {
                    Log.e("Eraser16", "ERASER_PROGRESS: ioe :" + ex.toString());
                }
                lastProgress = minimumProgress;
                // Below API 28, a BACKGROUND line is added when onStop marked the activity
                // backgrounded, or when the app is not in the foreground while the minimum is
                // still under 10.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    if (backgrounded || (!ShellUtils.isInForeground(getApplicationContext()) && minimumProgress < 10)) {
                        try {
                            FileWriter out = new FileWriter(getFilesDir() + "/eraser16library/progress", true);
                            out.write("BACKGROUND" + "\r\n");
                            out.close();
                        } catch (Exception ex) {
                        }
                        Log.e("Eraser16", "BACKGROUND");
                    }
                }
            }
            try {
                // Below API 28, every progress call also sends an ACTION_BATTERY_CHANGED
                // broadcast. Any exception from sending is ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
                    getApplicationContext().sendBroadcast(intent);
                }
            } catch (Exception e) {

            }
        }
    };



    /**
     * The report dialog's button marks the report as read, which lets the next waitReport poll run
     * the wipe. onKey returns false, so keys are never consumed.
     */
    class ReportDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener {
        public void onClick(DialogInterface dialogInterface, int i) {
            Log.e("Eraser16", "buttonclick");
            reportRead = true;
        }

        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            Log.e("Eraser16", "onKey action=" + event.getAction() + " keycode=" + keyCode);
            return false;
        }
    }

    /**
     * Stops the reset countdown. It expects abortTimerTask to be set, since the cancel dialog is
     * only created by a running CancelTimerTask. Both timer fields are cleared, so the next abort
     * touch starts a fresh countdown.
     */
    class CancelDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialogInterface, int i) {
            Log.e("Eraser16", "");

            abortTimerTask.cancel();
            abortTimerTask = null;
            if (abortTimer != null) {
                abortTimer.cancel();
                abortTimer = null;
            }
            if (cancelDialog != null) {
                // The dialog is reset and dismissed on the main thread. cancelDialog stays
                // non-null until that task runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelDialog.setProgress(0);
                        cancelDialog.dismiss();
                        cancelDialog = null;
                    }
                });
            }
        }
    }

    /**
     * Scheduled by AbortTouchListener 200 ms after the touch and then every second. The first tick
     * creates the dialog at 0, and each later tick shows the seconds left and adds one. The tick
     * that finds progress at 10 requests a factory reset, about 11.2 seconds after the touch.
     * Progress no longer advances after that, so each following tick requests it again.
     */
    class CancelTimerTask extends TimerTask {
        private Context context;

        CancelTimerTask(Context ctx) {
            context = ctx;
        }

        public void run() {
            boolean rc = handler.post(new Runnable() {
                public void run() {
                    Log.e("Eraser16", "CancelTimerTask run");
                    if (cancelDialog == null) {
                        if (cancelListener == null) {
                            cancelListener = new CancelDialogListener();
                        }
                        Log.e("Eraser16", "before new mCancelDialog");
                        cancelDialog = new ProgressDialog(Eraser16.this);
                        cancelDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getText(R.string.button_cancel_reset), cancelListener);
                        // Back dismisses the dialog without clearing cancelDialog or the timer, so
                        // the next tick shows it again and the countdown continues.
                        cancelDialog.setCancelable(true);
                        cancelDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        cancelDialog.setMessage(getString(R.string.factory_reset, Integer.valueOf(10)));
                        cancelDialog.setMax(10);
                        cancelDialog.setProgress(0);
                        cancelDialog.show();
                    } else {
                        // The dialog's own progress value is the counter, so no separate field is
                        // needed.
                        if (cancelDialog.getProgress() >= 10) {
                            Log.e("Eraser16", "Calling factory reset");
                            try {
                                ShellUtils.factoryReset(context);
                            } catch (Exception ex) {
                                Log.e("Eraser16", "factoryReset() Exception: " + ex.getMessage());
                            }
                        } else {
                            // The message shows 10 minus the current progress before the
                            // increment. The first update therefore still reads 10, and the last
                            // reads 1.
                            cancelDialog.setMessage(getString(R.string.factory_reset, Integer.valueOf(10 - cancelDialog.getProgress())));
                            cancelDialog.setProgress(cancelDialog.getProgress() + 1);
                            cancelDialog.show();
                        }
                    }
                }
            });
            Thread.yield();
            Log.e("Eraser16", "yielded, mHandler.post returned:" + rc);
        }
    }

    /**
     * Touching the abort text starts the reset countdown when this app's device admin is active
     * and otherwise closes the activity. Returning false leaves the touch unconsumed. Every touch
     * event, including down, move and up, reaches here, and the null check keeps a gesture from
     * scheduling more than one timer.
     */
    class AbortTouchListener implements View.OnTouchListener {
        private Context context;

        AbortTouchListener(Context ctx) {
            context = ctx;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.e("AbortTouchListener", "ontouch");
            boolean bAdmin = devicePolicyManager.isAdminActive(adminComponent);
            Log.e("Eraser16", "ontouch(): user abort clicked, isAdminActive: " + bAdmin);
            if (bAdmin == true) {
                if (abortTimerTask == null) {
                    abortTimerTask = new CancelTimerTask(context);
                    abortTimer = new Timer();
                    abortTimer.schedule(abortTimerTask, 200, 1000);
                }
            } else {
                Eraser16.this.finish();
            }
            return false;
        }
    }

    /**
     * Builds the progress rows and does nothing when EraseConfig has zero rounds. In that case the
     * row arrays stay null, and setProgress skips its loop. Every bar gets a max of rounds times
     * 100, for example 300 for three rounds and 100 for one. This matches the 100 units per round
     * that setProgress produces.
     */
    protected void setupStorageViews() {

        if( EraseConfig.getRoundCount() == 0 ) {
            return;
        }

        boolean bNoDbdata = false;
        ArrayList<String> storagePaths = EraserStateUtils.getMountPoints(this, false);
        int progressTotal = EraseConfig.getRoundCount() > 1 ? EraseConfig.getRoundCount() * 100 : 100;
        Log.e("Eraser16", "maxprog: " + progressTotal);
        long maxAPK = 0;
        StatFs stat1 = new StatFs("data");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            maxAPK = stat1.getBlockSizeLong() * stat1.getBlockCountLong() >> 20;
        } else {
            maxAPK = (long) stat1.getBlockSize() * stat1.getBlockCount() >> 20;
        }

        long maxDbdata = 0;
        // For one fixed manufacturer string, /dbdata is not probed. Elsewhere a failing StatFs on
        // it only sets the no-dbdata flag, leaving its size at zero.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("huawei") == true) {
        } else {
            try {
                stat1 = new StatFs("/dbdata");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    maxDbdata = stat1.getBlockSizeLong() * stat1.getBlockCountLong() >> 20;
                } else {
                    maxDbdata = (long) stat1.getBlockSize() * stat1.getBlockCount() >> 20;
                }
                if (maxDbdata > 0) {
                    Log.e("Eraser16", "dbdata size:" + maxDbdata);
                }
            } catch (Exception ex) {
                bNoDbdata = true;
            }
            if (bNoDbdata) {
                Log.e("Eraser16", "no dbdata");
            }
        }
        // Row 0 shows /data and /dbdata together, matching the combined scale setProgress uses
        // while /dbdata exists.
        maxAPK += maxDbdata;
        TextView textView06 = (TextView) findViewById(R.id.TextView06);
        // The path must come first and be followed by a space, because setProgress recovers it by
        // cutting the text at the first space.
        textView06.setText("/data" + "   " + maxAPK + " MB");
        textView06.setTextSize(18);
        textView06.setVisibility(View.VISIBLE);
        textView06.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        // Arrays get one slot per mount point plus one for /data. A mount point that fails both
        // attempts below leaves null slots, which setProgress skips.
        textViews = new TextView[storagePaths.size() + 1];
        progressBars = new ProgressBar[storagePaths.size() + 1];
        progressValues = new int[storagePaths.size() + 1];
        progressDone = new boolean[storagePaths.size() + 1];

        textViews[0] = textView06;
        ProgressBar progressBar05 = (ProgressBar) findViewById(R.id.ProgressBar05);
        progressBar05.setMax(progressTotal);
        progressBar05.setVisibility(View.VISIBLE);
        progressBars[0] = progressBar05;
        progressValues[0] = 0;
        progressDone[0] = false;
        for (int i = 0; i < storagePaths.size(); i++) {
            boolean success = false;
            // Each mount point is tried at most twice, sleeping 2 seconds after a failure. This
            // runs on the main thread, so one bad mount can hold it for up to 4 seconds.
            for (int count = 0; count < 2; count++) {
                try {
                    stat1 = new StatFs(storagePaths.get(i));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        maxAPK = stat1.getBlockSizeLong() * stat1.getBlockCountLong() >> 20;
                    } else {
                        maxAPK = (long) stat1.getBlockSize() * stat1.getBlockCount() >> 20;
                    }
                    Log.e("Eraser16", (storagePaths.get(i)) + " size: " + maxAPK);
                    TextView storageText;
                    ProgressBar storageBar;
                    // Rows map to fixed layout views by index. A fifth or later mount point reuses
                    // the fourth row's views, so those slots share one text and one bar.
                    switch (i) {
                        case 0:
                            storageText = (TextView) findViewById(R.id.TextView05);
                            storageBar = (ProgressBar) findViewById(R.id.ProgressBar04);
                            break;
                        case 1:
                            storageText = (TextView) findViewById(R.id.TextView04);
                            storageBar = (ProgressBar) findViewById(R.id.ProgressBar03);
                            break;
                        case 2:
                            storageText = (TextView) findViewById(R.id.TextView02);
                            storageBar = (ProgressBar) findViewById(R.id.ProgressBar01);
                            break;
                        case 3:
                            storageText = (TextView) findViewById(R.id.TextView03);
                            storageBar = (ProgressBar) findViewById(R.id.ProgressBar02);
                            break;
                        default:
                            storageText = (TextView) findViewById(R.id.TextView03);
                            storageBar = (ProgressBar) findViewById(R.id.ProgressBar02);
                            break;
                    }
                    storageText.setText((storagePaths.get(i)) + "   " + maxAPK + " MB");
                    storageText.setTextSize(18);
                    storageText.setVisibility(View.VISIBLE);
                    storageText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    storageBar.setMax(progressTotal);
                    storageBar.setVisibility(View.VISIBLE);
                    textViews[i + 1] = storageText;
                    progressBars[i + 1] = storageBar;
                    progressValues[i + 1] = 0;
                    progressDone[i + 1] = false;
                    success = true;
                    break;
                } catch (Exception ex) {
                }
                if (success == false) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }
    }

    /**
     * Shows the phone identifier with a prefix chosen by radio type, then the banner. It then
     * builds the storage rows and creates the report listener. onCreate can call it twice in one
     * run, once for the loadWipingPhase extra and once for the wiping phase, and the second call
     * rebuilds the row arrays.
     */
    private void showImeiAndLogo() {
        TelephonyManager telephonyManager =
                (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imeiStr = "";
        String esnmeidStr = "";
        try {
            switch (telephonyManager.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_CDMA:
                    esnmeidStr = "ESN/MEID:";
                    break;
                case TelephonyManager.PHONE_TYPE_GSM:
                    esnmeidStr = "IMEI:";
                    break;
                default:
                    esnmeidStr = "";
                    break;
            }

            imeiStr = esnmeidStr + telephonyManager.getDeviceId();
            // An empty or "null" identifier gets one more try 5 seconds later. imeiView is
            // assigned further down, before that delayed task can run.
            if (imeiStr.length() == esnmeidStr.length() || imeiStr.equals(esnmeidStr + "null")) {
                // asked again after 5 s, without holding up the screen while the erase goes on
                final String prefix = esnmeidStr;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imeiView.setText(prefix + telephonyManager.getDeviceId());
                    }
                }, 5000);
            }
        } catch (SecurityException e) {
            // Without permission, imeiStr stays empty and only the prefix-free empty text is
            // shown.
            Log.e("Eraser16", "loadWipingPhase, no permissions granted!");
        }
        topBanner = BitmapFactory.decodeResource(getResources(), R.drawable.top_banner_picea);

        logoView = (ImageView) findViewById(R.id.imageLogo);
        logoView.setImageBitmap(topBanner);
        imeiView = (TextView) findViewById(R.id.txtImei);
        imeiView.setText(imeiStr);

        setupStorageViews();

        reportListener = new ReportDialogListener();
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context context = base;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Configuration config = context.getResources().getConfiguration();
            final Locale currentLocale = Locale.getDefault();
            Log.d("Eraser16", "attachBaseContext() Configuring locale: " + currentLocale);
            config.setLocale(currentLocale);
            final LocaleList localeList = new LocaleList(currentLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context = context.createConfigurationContext(config);
        }
        super.attachBaseContext(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Eraser16", "onActivityResult: reqcode " + requestCode + " result:" + resultCode);

        switch (requestCode) {
            case (REQ_ACTIVATION):
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("Eraser16", "ACTIVATION OK");
                } else {
                    Log.i("Eraser16", "Admin enable FAILED!");
                }
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back sends the task to the background instead of finishing. The activity, its service
     * bindings and any countdown stay alive.
     */
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Eraser16", "onCreate()");

        // EraseConfig must be loaded before showImeiAndLogo reads the round count. A parse failure
        // is only printed, and the config stays as it was.
        if (getIntent().hasExtra("jsonparams")) {
            Log.e("Eraser16", "jsonparams: " + this.getIntent().getStringExtra("jsonparams"));
            try {
                EraseConfig.load(new JSONObject(this.getIntent().getStringExtra("jsonparams")));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_picea);
        abortListener = new AbortTouchListener(this);
        abortView = (TextView) findViewById(R.id.txtAbort);
        // handler has to exist before handleIntent or any callback posts to it.
        handler = new Handler();
        abortView.setVisibility(View.VISIBLE);
        abortView.setOnTouchListener(abortListener);


        try {
            // The keyguard is disabled on a best-effort basis, and any exception is ignored.
            KeyguardManager myKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = myKM.newKeyguardLock("keyguard");
            kl.disableKeyguard();
        } catch (Exception ex) {
        }

        backgrounded = false;


        Log.e("Eraser16", "Version Acme Wiper 10.01.2019 " + ShellUtils.getVersionName(getApplicationContext()));


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Writing this global setting needs a privileged permission, so a failure is
                // swallowed and onCreate continues.
                Settings.Global.putInt(this.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
            } else {
                Settings.System.putInt(this.getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
            }
        } catch (Exception ex) {
        }

        Log.e("Eraser16", "After ALWAYS_FINISH_ACTIVITIES ");

        // Both fields are needed by handleIntent, onResume and the touch listener, so they are set
        // before handleIntent runs.
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        Log.e("Eraser16", "After getSystemService(Context.DEVICE_POLICY_SERVICE) ");
        adminComponent = new ComponentName(this, deviceAdmin.class);
        Log.e("Eraser16", "After ComponentName(Eraser16.this, deviceAdmin.class) ");
        Log.e("Eraser16", "After getExternalFilesDir ");
        // The directory is created and opened up through shell commands. The progress file created
        // next lives inside it.
        ShellUtils.runCommand("mkdir /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library");
        ShellUtils.runCommand("chmod 777 /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library");

        try {
            // An empty progress file is created only when missing. setProgress, onStop and
            // onDestroy only ever append to it.
            File pFile = new File(getFilesDir(), "eraser16library/progress");
            if (!pFile.exists()) {
                if (pFile.createNewFile() == true) {
                    FileOutputStream fos = new FileOutputStream(pFile);
                    byte[] data = new byte[0];
                    fos.write(data);
                    fos.flush();
                    fos.close();
                    ShellUtils.runCommand("chmod 777 " + "/data/data/com.syneto.piceaconnector.enterprise/files/eraser16library/progress");
                } else {
                    Log.e("Eraser16", "failed to create file: " + pFile.toString());
                }
            }
        } catch (Exception ex) {
            Log.e("Eraser16", "create progress file err: " + ex.toString());
        }
        Log.e("Eraser16", "After progress ");

        Log.e("Eraser16", "onCreate threadid " + Long.toString(Thread.currentThread().getId()) + " erasing:" + erasing);

        Log.e("Eraser16", "getIntent tostring " + getIntent().toString());
        Log.e("Eraser16", "intent datastring " + getIntent().getDataString());
        // firstStart is recomputed from isScriptDone further down, so this value is replaced
        // before anything reads it.
        if (getIntent().hasExtra("firststart") == true) {
            Log.e("Eraser16", "The first start");
            firstStart = true;
        }

        if (getIntent().hasExtra("params") == true) {
            params = getIntent().getStringExtra("params");
            // Saving params lets waitReport read the value back later, even from a new intent or
            // instance.
            EraserStateUtils.saveParams(getApplicationContext(), params);
            try {
                ShellUtils.runCommand("chmod 777 /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library/params");
            } catch (Exception ex) {

            }

            // With neither a first start nor a "reportread" value, device info is collected when
            // the mount point lookup returns nothing.
            if( !getIntent().hasExtra("firststart") && !params.equals("reportread") ) {
                try {
                    ArrayList<String> storageList = EraserStateUtils.getMountPoints(getApplicationContext(), true);
                    if( storageList.size() == 0 ) {
                        new DeviceInfoCollector().collectDeviceInfo( getApplicationContext() );
                    }
                } catch ( Exception ex ) {

                }
            }
        }

        handleIntent(getIntent());
        try {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // The wake lock is taken only if the screen is off. The ACQUIRE_CAUSES_WAKEUP flag
            // turns the screen on when it is acquired.
            if (powerManager.isScreenOn() == false) {
                PowerManager.WakeLock wl = powerManager.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP, "AcmeWiper:Eraser16");
                wl.acquire();
                Log.e("Eraser16", "Acquiring wake lock");
            }
        } catch (Exception ex) {
            Log.e("Eraser16", "Acquiring wake lock: " + ex.toString());
        }

        // Until the script reports done, this counts as a first start. The "overwrite" extra below
        // forces the wiping phase regardless.
        firstStart = !(EraserStateUtils.isScriptDone());

        if (getIntent().hasExtra("overwrite") == true) {
            Log.e("Eraser16", "Eraser force overwrite");
            firstStart = false;
        }
        if (getIntent().hasExtra("loadWipingPhase") == true) {
            Log.e("Eraser16", "loadWipingPhase requested");
            showImeiAndLogo();
        }

        Log.e("Eraser16", "mParams " + params);

        // A "reportread" value or a first start leaves the screen without storage rows. Otherwise
        // this is treated as the wiping phase after reboot, and the rows are built.
        if (params.contains("reportread") || firstStart) {

            if (getIntent().hasExtra("script") == true) {
            } else {
                Log.e("Eraser16", "onCreate, finish");
            }
        } else {
            Log.e("Eraser16", "Wiping phase after reboot");
            showImeiAndLogo();
        }

        Log.e("Eraser16", "onCreate end");

    }

    /**
     * On a non-first start, a BACKGROUND line is appended when the build.prop manufacturer equals
     * one fixed name. It then releases whichever of the two service bindings are held.
     */
    public void onDestroy() {
        Log.e("Eraser16", "onDestroy");

        // The manufacturer is read from build.prop each time rather than cached.
        if (!firstStart) {
            String manufact = readManufacturer();
            if (manufact.toLowerCase().equals("fujitsu")) {
                Log.e("ERASER_ONDESTROY", "filepath: " + "/data/data/com.syneto.piceaconnector.enterprise/files/eraser16library/progress");
                try {
                    FileWriter out = new FileWriter(getFilesDir() + "/eraser16library/progress", true);
                    out.write("BACKGROUND" + "\r\n");
                    out.close();
                } catch (Exception ex) {
                    Log.e("ERASER_ONDESTROY", "exeception: " + ex.toString());
                }
            }
        }

        if (eraseService != null) {
            unbindService(eraseConnection);
        }
        if (wakeBound) {
            unbindService(wakeConnection);
            wakeBound = false;
            wakeService = null;
        }

        super.onDestroy();

        Log.e("Eraser16", "onDestroy ");
    }

    /**
     * The new intent is processed like the launch intent. getIntent() still returns the launch
     * intent, since setIntent is not called.
     */
    public void onNewIntent(Intent intent) {
        Log.e("Eraser16", "onNewIntent" + intent.toString());
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    public void onPause() {
        super.onPause();
    }

    public void onRestart() {
        super.onRestart();
        Log.e("Eraser16", "onRestart");
    }

    /**
     * Each resume clears backgrounded and binds the erase service when no interface is held. While
     * admin is active, it asks the window to dismiss the keyguard.
     */
    public void onResume() {
        super.onResume();

        backgrounded = false;
        Log.e("Eraser16", "onResume()");

        if (eraseService != null) {
            Log.e("Eraser16", "onResume(): eraseService already binded");
        } else {
            Log.e("Eraser16", "onResume(): bind to eraseService");
            // BIND_AUTO_CREATE starts the service if needed. Its connection then registers
            // progressCallback.
            boolean rc = bindService(new Intent(this, eraseService.class), eraseConnection, Context.BIND_AUTO_CREATE);
            Log.e("Eraser16", "bindService returned: " + rc);
        }


        if (devicePolicyManager.isAdminActive(adminComponent)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

    }

    /**
     * On a non-first start for one manufacturer, when no row is above 50, it appends BACKGROUND
     * and sets backgrounded. For example, rows {30, 40} write the marker, while {30, 60} do not.
     * This relies on setupStorageViews having created progressValues.
     */
    public void onStop() {
        String manufact;
        Log.e("Eraser16", "onStop");
        if (firstStart) {
        } else {
            manufact = readManufacturer();
            Log.e("ERASER_ONSTOP", "" + manufact);
            if (manufact.toLowerCase().equals("fujitsu")) {
                Log.e("ERASER_ONSTOP", "manufacturer equals fujitsu");
                boolean memlow = false;
                for (int progress : progressValues) {
                    if (progress > 50) {
                        memlow = true;
                    }
                }
                Log.e("ERASER_ONSTOP", "memlow:" + memlow);
                if (!memlow) {
                    Log.e("ERASER_ONSTOP", "filepath: " + "/data/data/com.syneto.piceaconnector.enterprise/files/eraser16library/progress");
                    try {
                        FileWriter out = new FileWriter(getFilesDir() + "/eraser16library/progress", true);
                        out.write("BACKGROUND" + "\r\n");
                        out.close();
                    } catch (Exception ex) {
                        Log.e("ERASER_ONSTOP", "exeception: " + ex.toString());
                    }
                    Log.e("ERASER_BACK", "BACKGROUND");
                    backgrounded = true;
                }
            }
        }

        super.onStop();

        Log.e("Eraser16", "onStop done");
    }

    /**
     * Regaining focus means the screen is visible again, so the background marking stops.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("Eraser16", "onWindowFocusChanged " + hasFocus);
        if (hasFocus == true)
            backgrounded = false;
    }

    /**
     * Turns an action intent into one aimed at a single component. This is needed because
     * bindService rejects implicit intents from API 21. Returns null when zero or several services
     * match, so a wrong one is never picked.
     */
    private static Intent resolveExplicitIntent(Intent implicitIntent, Context context){
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(implicitIntent, 0);
        if(resolveInfoList == null || resolveInfoList.size() != 1){
            // only an intent matching exactly one service can be made explicit
            return null;
        }

        ResolveInfo serviceInfo = resolveInfoList.get(0);
        ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * Handles the launch intent and each new intent. A "reportread" value is stored for
     * waitReport. "dpm" activates or removes device admin, and "get"="deviceinfo" binds the
     * wake-up service. The local finish flag only decides the closing log line.
     */
    private void handleIntent(Intent intent) {

        boolean finish = false;

        Log.e("Eraser16", "handleIntent" + intent.toString());
        // Only the exact value "reportread" is stored here. onCreate saves any other params value
        // itself.
        if (intent.hasExtra("params") && intent.getStringExtra("params").equals("reportread")) {
            params = intent.getStringExtra("params");
            EraserStateUtils.saveParams(getApplicationContext(), params);
        }
        if (intent.hasExtra("dpm")) {
            Log.e("Eraser16", "intent.hasExtra dpm ");
            Log.e("Eraser16", intent.getStringExtra("dpm"));
            if (intent.getStringExtra("dpm").equals("inactivate")) {
                Log.e("Eraser16", "temp1");
                try {
                    Log.e("Eraser16", "temp2");
                    devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
                    Log.e("Eraser16", "temp3");
                    // On API 22 and above, device-owner status is dropped first.
                    // clearDeviceOwnerApp is called reflectively, and any failure there is only
                    // logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        String packageName = getApplicationContext().getPackageName();
                        if (devicePolicyManager.isDeviceOwnerApp(packageName)) {
                            try {
                                devicePolicyManager.getClass().getMethod("clearDeviceOwnerApp", String.class).invoke(devicePolicyManager, packageName);
                            } catch (Exception ex) {
                                Log.e("Eraser16", "clearDeviceOwnerApp e:" + ex.toString());
                            }
                        }
                    }
                    // The admin is removed only when active, so a repeated "inactivate" does
                    // nothing further.
                    if (devicePolicyManager.isAdminActive(adminComponent)) {
                        Log.e("Eraser16", "before DPM inactive");
                        devicePolicyManager.removeActiveAdmin(adminComponent);
                        Log.e("Eraser16", "DPM inactivated");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                finish = true;
            }
            if (intent.getStringExtra("dpm").equals("activate")) {
                // If the admin is not yet active, the system activation screen is opened. Its
                // result comes back to onActivityResult with REQ_ACTIVATION.
                if (devicePolicyManager.isAdminActive(adminComponent)) {
                    Log.e("Eraser16", "DPMACTIVATED");
                } else {
                    Intent intent2 = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent2.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                    intent2.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                            getApplicationContext().getString(R.string.device_admin_activation_message));
                    startActivityForResult(intent2, REQ_ACTIVATION);
                }
            }
        }
        if (intent.hasExtra("get")) {
            if (intent.getStringExtra("get").equals("deviceinfo")) {
                Log.e("Eraser16", "get deviceinfo");
                if( wakeConnection == null ) {
                    Log.e("Eraser16","mWakeupConnection was NULL");
                }
                else {
                    Log.e("Eraser16","mWakeupConnection was ok");
                }
                Intent iin = new Intent(IWakeupService.class.getName());
                // The action name is the wake-up service interface's class name. Exactly one
                // installed service must match it, or nothing is bound.
                iin = resolveExplicitIntent(iin, this);
                if( iin != null ){
                    Log.e("Eraser16", "bind service");
                    // The bind result is OR-ed into wakeBound, so one success keeps onDestroy
                    // unbinding even if a later bind fails.
                    wakeBound = bindService(iin, wakeConnection, Context.BIND_AUTO_CREATE) || wakeBound;
                    Log.e("Eraser16", "bind service done");
                }
                else {
                    Log.e("Eraser16","convertImplicitIntentToExplicitIntent returned NULL");
                }

                if (intent.hasExtra("script")) {
                } else {
                    finish = true;
                }
            }
        }

        if (finish == true) {
            Log.e("Eraser16", "finish");
        }
        Log.e("Eraser16", "handleIntent() done");
    }
}
