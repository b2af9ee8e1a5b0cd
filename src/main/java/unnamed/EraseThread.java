package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.PowerManager;
import android.os.RemoteCallbackList;

import com.syneto.eraser16library.eraseService;
import com.syneto.eraser16library.util.EraserStateUtils;
import com.syneto.eraser16library.util.ShellUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that runs the erase handlers in order, saves progress and the final report, notifies
 * registered callbacks, then idles 15 minutes before forcing a factory reset. requestStop,
 * getEraseState and toJson lock this object. run takes the lock only to publish contentHandlers.
 */
public final class EraseThread extends Thread {
    public final Context context;
    public final EraseCallbackHolder host;
    public volatile boolean stopRequested;
    public ArrayList contentHandlers;
    public int state;
    public long startTime;
    public boolean finished;
    public PowerManager.WakeLock wakeLock;
    /** How long the thread waits after the erase before it forces the factory reset. */
    public static long idleMillis = 900000L;

    public EraseThread(EraseCallbackHolder host, eraseService service) {
        this.startTime = 0L;
        this.finished = false;
        this.stopRequested = false;
        this.contentHandlers = null;
        this.state = 0;
        this.context = service;
        this.host = host;
    }

    /**
     * A null item list gives an empty array, and null entries are skipped. Every non-null item
     * must be a DiskInfo, or the cast throws ClassCastException.
     */
    public static JSONArray toJsonArray(AbstractEraser eraser) throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        final ArrayList list = eraser.getItems();
        if (list != null) {
            for (final Object obj : list) {
                final DiskInfo diskInfo = (DiskInfo) obj;
                if (diskInfo == null) {
                    continue;
                }
                final JSONObject diskJson = new JSONObject();
                diskJson.put("has_started", diskInfo.started);
                diskJson.put("has_finished", diskInfo.finished);
                diskJson.put("mountpoint", diskInfo.path);
                diskJson.put("disk_size", diskInfo.diskSize);
                diskJson.put("available_size", diskInfo.availableSize);
                diskJson.put("is_removable", diskInfo.removable);
                diskJson.put("wipe_count", diskInfo.wipeCount);
                diskJson.put("last_error", diskInfo.lastError);
                diskJson.put("failed_entries", new JSONArray(diskInfo.failedEntries));
                jsonArray.put(diskJson);
            }
        }
        return jsonArray;
    }

    /**
     * Only sets the flag that the loop in run checks before each handler, so a handler that is
     * already running finishes its work. contentHandlers must already be published: a call before
     * that throws NullPointerException.
     */
    public final synchronized void requestStop() {
        this.stopRequested = true;
        for (int i = 0; i < this.contentHandlers.size(); i++) {
            ((AbstractEraser) this.contentHandlers.get(i)).getClass();
        }
    }

    public final synchronized int getEraseState() {
        return this.state;
    }

    /**
     * contentHandlers stays null until run publishes it, which gives an empty "contenthandlers"
     * array. "duration" is elapsed milliseconds and is left out until run sets startTime.
     * "last_error" appears only for finished handlers and is then always 0.
     */
    public final synchronized JSONObject toJson() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        final JSONArray jsonArray = new JSONArray();
        if (this.contentHandlers != null) {
            for (int i = 0; i < this.contentHandlers.size(); i++) {
                final AbstractEraser handler = (AbstractEraser) this.contentHandlers.get(i);
                final JSONObject handlerJson = new JSONObject();
                handlerJson.put("id", handler.getPriority());
                handlerJson.put("name", handler.getName());
                handlerJson.put("has_started", handler.scanned);
                handlerJson.put("has_finished", handler.erased);
                if (handler.erased) {
                    handlerJson.put("last_error", 0);
                }
                handlerJson.put("disks", toJsonArray(handler));
                jsonArray.put(handlerJson);
            }
        }
        jsonObject.put("contenthandlers", jsonArray);
        if (this.startTime > 0L) {
            jsonObject.put("duration", new Date().getTime() - this.startTime);
        }
        jsonObject.put("finished", this.finished);
        return jsonObject;
    }

    @Override
    public final void run() {
        int i = 0;
        this.finished = false;
        this.startTime = new Date().getTime();
        Logger2.debug("eraseThread", "startTime:" + this.startTime);
        Logger2.info("eraseThread", "progress, ALKU:0");
        Logger2.debug("eraseThread", "before wakelock");
        // bright screen wake lock that also turns the screen on when acquired
        (this.wakeLock = ((PowerManager) this.context.getSystemService("power"))
                .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "wipeagent:EraserThread")).acquire();
        Logger2.debug("eraseThread", "after wakelock");
        // A saved "erased" state means an earlier run completed. Its saved report is reused and no
        // handler runs.
        final String readState = EraserStateUtils.readState(this.context);
        Logger2.debug("eraseThread", "state".concat(readState));
        String concat = "";
        String readReport;
        if (readState.contains("erased")) {
            readReport = EraserStateUtils.readReport(this.context);
        }
        else {
            final EraseConfig config = EraseConfig.instance;
            final AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
            // silence the ringer while erasing
            try {
                audioManager.setRingerMode(0);
            }
            catch (SecurityException ex) {
                Logger2.info("eraseThread", "createContentHandlers, failed to setRingerMode to silent, no permissions");
            }
            Logger2.info("eraseThread", "eraser started");
            Logger2.debug("eraseThread", "createContentHandlers " + Thread.currentThread().getId());
            Logger2.debug("eraseThread", "erasePhone " + config.erasePhone);
            Logger2.debug("eraseThread", "eraseMemCard " + config.eraseMemCard);
            final ArrayList mountPoints = new ArrayList<>();
            // "started" is written only when nothing was saved, so a "wiping" or "erased" marker
            // from an earlier run is kept.
            final String savedState = EraserStateUtils.readState(this.context.getApplicationContext());
            if (savedState.length() == 0) {
                EraserStateUtils.saveState(this.context.getApplicationContext(), "started");
            }
            final ArrayList storages = EraserStateUtils.getMountPoints(this.context.getApplicationContext(), false);
            // paths longer than the current first entry are appended, the others go to the front
            for (int m = 0; m < storages.size(); m++) {
                Logger2.debug("eraseThread", new StringBuilder("mount ").append(m).append(":").append((String) storages.get(m)).toString());
                // Each path is compared with the current first entry, not sorted fully. For
                // example, "/x", "/long/path", "/mid" gives ["/x", "/long/path", "/mid"], because
                // "/mid" is longer than "/x".
                if (mountPoints.size() > 0) {
                    if (((String) storages.get(m)).length() > ((String) mountPoints.get(0)).length()) {
                        Logger2.debug("eraseThread", "added to last");
                        mountPoints.add((String) storages.get(m));
                    }
                    else {
                        Logger2.debug("eraseThread", "added to first");
                        mountPoints.add(0, (String) storages.get(m));
                    }
                }
                else {
                    Logger2.debug("eraseThread", "first in the list");
                    mountPoints.add((String) storages.get(m));
                }
            }
            Logger2.debug("eraseThread", "app folder: " + this.context.getFilesDir());
            Logger2.debug("eraseThread", "external sotrage " + Environment.getExternalStorageDirectory().toString());
            // True for any listed mount point, not only a removable card.
            final boolean mmcExists = mountPoints.size() > 0;
            Logger2.debug("eraseThread", "mmcExists " + mmcExists);
            final ArrayList handlers = new ArrayList<>();
            // The order matters: the loop below and toJson follow it, and the "wiping" branch
            // expects DiskWiper to be the last handler.
            if (config.erasePhone) {
                handlers.add(new ContentEraser(this.context, 0));
                handlers.add(new StorageEraser(this.context, 1));
                handlers.add(new StorageEraser(this.context, 0));
                handlers.add(new StorageEraser(this.context, 2));
                handlers.add(new ContentEraser(this.context, 1));
                // The memory-card file eraser is added only on a fresh run. A saved "wiping" or
                // "erased" state leaves it out.
                if (!savedState.contains("wiping") && !savedState.contains("erased") && config.eraseMemCard && mmcExists) {
                    handlers.add(new StorageEraser(mountPoints));
                }
                handlers.add(new DiskWiper(this.context, this.host, mountPoints));
            }
            // Published under the lock so that toJson and requestStop read the finished list.
            synchronized (this) {
                this.contentHandlers = handlers;
            }
            // Resume path: only the last handler (DiskWiper) runs, and the saved report gets a
            // CRLF appended and becomes the prefix of the final report.
            if (readState.contains("wiping")) {
                Logger2.debug("eraseThread", "continue wiping");
                final String savedReport = EraserStateUtils.readReport(this.context);
                Logger2.debug("eraseThread", "scanned " + ((AbstractEraser) handlers.get(handlers.size() - 1)).scan());
                Logger2.debug("eraseThread", "erased " + ((AbstractEraser) handlers.get(handlers.size() - 1)).erase());
                ((AbstractEraser) handlers.get(handlers.size() - 1)).getClass();
                concat = savedReport.concat("\r\n");
                EraserStateUtils.saveReport(this.context, concat);
            }
            else {
                // stopRequested is checked before each handler. A stop skips the remaining
                // handlers, but the report, the "erased" state and the reset below still happen.
                for (; i < handlers.size() && !this.stopRequested; i++) {
                    Logger2.info("eraseThread", "scanned " + ((AbstractEraser) handlers.get(i)).scan());
                    Logger2.info("eraseThread", "erased " + ((AbstractEraser) handlers.get(i)).erase());
                    ((AbstractEraser) handlers.get(i)).getClass();
                    EraserStateUtils.saveReport(this.context, "");
                }
            }
            final Date date = new Date();
            Logger2.info("eraseThread", "ERASER_CON Endtime:" + date.getTime());
            // Whole seconds, truncated: 125,900 ms gives 125.
            final int erasureDuration = (int)((date.getTime() - this.startTime) / 1000L);
            Logger2.info("eraseThread", "ERASER_CON duration:" + erasureDuration);
            // On resume, the saved report comes first. The report then ends with a DURATION line
            // and REPORT_END, each ending in CRLF.
            String report = concat + "DURATION:" + erasureDuration + "\r\n";
            report += "REPORT_END\r\n";
            Logger2.info("eraseThread", "ERASER_REPORT: ".concat(report));
            this.finished = true;
            try {
                final FileWriter fileWriter = new FileWriter(this.context.getFilesDir() + "/eraser16library/progress", true);
                fileWriter.write(report);
                fileWriter.close();
            }
            catch (Exception ex) {
            }
            try {
                final File file = new File(this.context.getFilesDir(), "eraser16library/progress");
                file.createNewFile();
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(report.getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            catch (Exception ex) {
                DebugLog2.logException(ex, new StringBuilder("ERASER_SAVEINFO e: "), "eraseThread");
            }
            readReport = report;
        }
        // The wake lock is held for the whole erase and released before the idle wait.
        Logger2.info("eraseThread", "before wakelock");
        this.wakeLock.release();
        Logger2.info("eraseThread", "after wakelock");
        // Saving "erased" sends any later run straight to the first branch, which skips all
        // handlers.
        EraserStateUtils.saveState(this.context, "erased");
        EraserStateUtils.saveReport(this.context, readReport);
        // This is the same value that is broadcast to the callbacks below.
        this.state = 4;
        final RemoteCallbackList callbacks = (RemoteCallbackList) this.host.value;
        // Callbacks are walked from the highest index down. One that throws is skipped, so the
        // rest are still notified. finishBroadcast must pair with beginBroadcast.
        int remaining = callbacks.beginBroadcast();
        while (remaining > 0) {
            remaining--;
            try {
                ((EraseCallback) callbacks.getBroadcastItem(remaining)).setState(4);
            }
            catch (Exception ex) {
            }
        }
        callbacks.finishBroadcast();
        Logger2.info("eraseThread", "Erasure done, enter for idle state for next 15 minutes.");
        // idleMillis is 15 × 60 × 1000 ms. Once a second the callbacks are asked whether the report
        // was read (the progress screen then wipes the device), until one says so. An interrupt
        // ends the wait early and the reset runs at once.
        final long idleEnd = System.currentTimeMillis() + idleMillis;
        boolean reportRead = false;
        for (int waited = 0; System.currentTimeMillis() < idleEnd; waited++) {
            if (!reportRead) {
                remaining = callbacks.beginBroadcast();
                while (remaining > 0) {
                    remaining--;
                    try {
                        reportRead |= ((EraseCallback) callbacks.getBroadcastItem(remaining)).waitReport(waited, EraseConfig.instance.eraseMemCard);
                    }
                    catch (Exception ex) {
                    }
                }
                callbacks.finishBroadcast();
            }
            try {
                Thread.sleep(Math.max(1L, Math.min(1000L, idleEnd - System.currentTimeMillis())));
            }
            catch (InterruptedException ex2) {
                break;
            }
        }
        Logger2.info("eraseThread", "Factory reset was not called, forcing to factory reset now");
        try {
            // A failed reset is only logged, and the thread then ends.
            ShellUtils.factoryReset(this.context);
        }
        catch (Exception ex3) {
            Logger2.info("eraseThread", "factoryReset() Exception: " + ex3.getMessage());
        }
    }
}
