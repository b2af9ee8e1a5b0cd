/*
 * Builds a shell script that empties storage volumes on Honeywell devices, and lets a caller wait
 * for that script to finish. buildWipeScript gets mount paths from DiskUtils. It returns without
 * writing anything if no paths are found, if special wipe is unsupported, or if the device is not
 * recognised as Honeywell. Otherwise it appends one block per path to the shared script buffer.
 * Each block deletes entries under the path except a few protected names, and records counts and
 * free space in a result file under /data/local/tmp. waitForFinished blocks on lock for at most 20
 * seconds while running is set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import kotlin.text.StringsKt;

public final class DiskWipeScriptGenerator {
    /**
     * Monitor that waitForFinished waits on; that wait ends before its timeout only if some thread
     * calls notify or notifyAll on this same object.
     */
    public final Object lock = new Object();
    public ArrayList diskPaths;
    /**
     * buildWipeScript appends to this buffer but never creates it, so it must be assigned before a
     * call that reaches the per-path loop, or the first append throws NullPointerException.
     */
    public StringBuilder script;
    public int count;
    /**
     * Read under lock by waitForFinished to decide whether to wait at all.
     */
    public boolean running;
    public Semaphore semaphore;
    public boolean cancelled;
    public boolean skipped;
    public boolean debugMode;
    public String message;
    public boolean started;
    public boolean finished;
    public boolean failed;
    public String output = "";

    /**
     * Returns true once the reflected call has been made; any size data comes back through
     * appCleaner, not through this return value. A missing method, an access error, or an
     * exception thrown by the invoked method is logged and gives false.
     */
    public static boolean queryPackageSize(PackageManager packageManager, String packageName, AppCleaner appCleaner) {
        Method method;
        try {
            // getPackageSizeInfo is a hidden API, so it is reached through reflection
            method = packageManager.getClass().getMethod("getPackageSizeInfo", new Class[]{String.class, AppCleaner.class});
            method.invoke(packageManager, new Object[]{packageName, appCleaner});
            return true;
        } catch (Exception e) {
            Log2Kt.debug(e.toString());
            e.printStackTrace();
            return false;
        }
    }

    public final void buildWipeScript(Context context) {
        ArrayList mountPaths = DiskUtils.getAvailableDiskPaths(context);

        Object[] array = mountPaths.toArray(new String[0]);
        String pathsText = Arrays.toString((String[]) array);
        Log2Kt.debug("getAvailableDiskPaths() mountPaths: " + pathsText);

        // The result of this scan is only logged; it does not change the script that is built.
        boolean hasIPSM = false;
        Iterator it = mountPaths.iterator();
        while (it.hasNext()) {
            String next = (String) it.next();
            // Null entries are skipped here but still get a block later, with the suffix "null".
            if (next == null) {
                continue;
            }
            Locale locale = Locale.getDefault();
            String upperCase = next.toUpperCase(locale);
            if (StringsKt.contains(upperCase, "IPSM", false)) {
                hasIPSM = true;
                break;
            }
        }
        Log2Kt.debug("appendResultScript() hasIPSM: " + hasIPSM);
        // The emptiness check comes after the scan, so an empty list still logs hasIPSM false
        // before returning.
        if (mountPaths.isEmpty()) {
            Log2Kt.error("EraserScriptGenerator", "appendResultScript(): no mount paths found");
            return;
        }
        // When special wipe is unsupported, control drops to the final warning and the script is
        // left untouched.
        if (DiskUtils.isSpecialWipeSupported(context)) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Honeywell by manufacturer, or by a model name containing "honeywell" or "ct60"
            boolean isHoneywell = manufacturer != null && manufacturer.equalsIgnoreCase("Honeywell");
            // The model is checked only when the manufacturer does not match; for example, a model
            // "CT60" lower-cases to "ct60" and qualifies.
            if (!isHoneywell && model != null) {
                String lowerCase = model.toLowerCase(Locale.getDefault());
                isHoneywell = StringsKt.contains(lowerCase, "honeywell", false) || StringsKt.contains(lowerCase, "ct60", false);
            }
            if (!isHoneywell) {
                Log2Kt.warn("EraserScriptGenerator", "appendResultScript(): not a honeywell device - skipping special wipe");
                return;
            }
            Iterator paths = mountPaths.iterator();
            while (paths.hasNext()) {
                String mountPath = (String) paths.next();
                String fileSuffix;
                if (mountPath == null) {
                    fileSuffix = "null";
                } else {
                    // Slashes are removed first, then backslashes, colons and spaces become
                    // underscores. For example, "/mnt/My Card:1" becomes "mntMy_Card_1". Paths
                    // that differ only in where their slashes fall map to the same three file
                    // names.
                    fileSuffix = StringExtensions.replaceAllOccurrences(StringExtensions.replaceAllOccurrences(StringExtensions.replaceAllOccurrences(StringExtensions.replaceAllOccurrences(mountPath, "/", "", false), "\\", "_", false), ":", "_", false), " ", "_", false);
                }
                String resultFile = StringUtil.concat("/data/local/tmp/disk_wipe_result_", fileSuffix, ".txt");
                String errorLog = StringUtil.concat("/data/local/tmp/disk_wipe_error_", fileSuffix, ".txt");
                String findFile = StringUtil.concat("/data/local/tmp/disk_wipe_find_", fileSuffix, ".txt");
                this.script.append("\n");
                this.script.append("echo \"wipe start: ").append(mountPath).append("\"\n");
                this.script.append("TARGET_PATH=\"").append(mountPath).append("\"\n");
                this.script.append("RESULT_FILE=\"").append(resultFile).append("\"\n");
                this.script.append("ERROR_LOG=\"").append(errorLog).append("\"\n");
                this.script.append("TMP_FIND_FILE=\"").append(findFile).append("\"\n");
                this.script.append("echo \"timestamp=$(date +%s)\" >> \"$RESULT_FILE\"\n");
                this.script.append("echo \"RESULT_FILE=$RESULT_FILE\"\n");
                this.script.append("echo \"ERROR_LOG=$ERROR_LOG\"\n");
                // The single > truncates the result file, so it restarts at has_started; every
                // later write appends.
                this.script.append("echo \"has_started=true\" > \"$RESULT_FILE\"\n");
                this.script.append("echo \"mountpoint=$TARGET_PATH\" >> \"$RESULT_FILE\"\n");
                this.script.append("rm -f \"$ERROR_LOG\"\n");
                this.script.append("rm -f \"$TMP_FIND_FILE\"\n");
                // tail -1 keeps df's data row; column 2 is total size and column 4 available
                // space, both in KB. The lines below turn these into bytes, so 1000 KB becomes
                // 1024000.
                this.script.append("DISK_SIZE_KB=$(df \"$TARGET_PATH\" 2>/dev/null | tail -1 | awk '{print $2}')\n");
                this.script.append("AVAILABLE_SIZE_BEFORE_KB=$(df \"$TARGET_PATH\" 2>/dev/null | tail -1 | awk '{print $4}')\n");
                this.script.append("DISK_SIZE=$((DISK_SIZE_KB * 1024))\n");
                this.script.append("AVAILABLE_SIZE_BEFORE=$((AVAILABLE_SIZE_BEFORE_KB * 1024))\n");
                this.script.append("echo \"disk_size=$DISK_SIZE\" >> \"$RESULT_FILE\"\n");
                this.script.append("deleted_count=0\n");
                this.script.append("ignored_count=0\n");
                this.script.append("failed_count=0\n");
                this.script.append("ALL_FAILED=\"\"\n");
                // The listing is written to a file before any deletion, so the loop reads a fixed
                // snapshot that removals cannot change; -mindepth 1 leaves the mount point itself
                // out.
                this.script.append("find \"$TARGET_PATH\" -mindepth 1 > \"$TMP_FIND_FILE\"\n");
                this.script.append("while IFS= read -r ITEM; do\n");
                this.script.append("  SKIP=0\n");
                // Only these exact paths are matched. Entries beneath them, such as
                // Android/data/x, are listed separately by find and do not match this case.
                this.script.append("  case \"$ITEM\" in\n");
                this.script.append("    \"$TARGET_PATH/Android\" | \\\n");
                this.script.append("    \"$TARGET_PATH/Android/data\" | \\\n");
                this.script.append("    \"$TARGET_PATH/Android/obb\" | \\\n");
                this.script.append("    \"$TARGET_PATH/honeywell\")\n");
                this.script.append("      ignored_count=$((ignored_count + 1))\n");
                this.script.append("      SKIP=1\n");
                this.script.append("      ;;\n");
                this.script.append("  esac\n");
                this.script.append("  if [ $SKIP -eq 1 ]; then continue; fi\n");
                // Once rm -r removes a directory, the children find listed after it no longer
                // exist. This test skips them, so they count neither as deleted nor as failed,
                // while -L keeps broken symlinks in.
                this.script.append("  if [ ! -e \"$ITEM\" ] && [ ! -L \"$ITEM\" ]; then continue; fi\n");
                // Errors are appended to the log, and $? on the next line still holds this rm's
                // exit status.
                this.script.append("  rm -r \"$ITEM\" 2>> \"$ERROR_LOG\"\n");
                this.script.append("  if [ $? -ne 0 ]; then\n");
                this.script.append("    failed_count=$((failed_count + 1))\n");
                // This builds a comma-separated list of quoted paths, such as "a","b", which the
                // block below wraps as ["a","b"], or [] when nothing failed.
                this.script.append("    if [ -z \"$ALL_FAILED\" ]; then\n");
                this.script.append("        ALL_FAILED=\"\\\"$ITEM\\\"\"\n");
                this.script.append("    else\n");
                this.script.append("        ALL_FAILED=\"$ALL_FAILED,\\\"$ITEM\\\"\"\n");
                this.script.append("    fi\n");
                this.script.append("  else\n");
                this.script.append("    deleted_count=$((deleted_count + 1))\n");
                this.script.append("  fi\n");
                this.script.append("done < \"$TMP_FIND_FILE\"\n");
                this.script.append("rm -f \"$TMP_FIND_FILE\"\n");
                this.script.append("if [ -n \"$ALL_FAILED\" ]; then\n");
                this.script.append("  ALL_FAILED=\"[${ALL_FAILED}]\"\n");
                this.script.append("else\n");
                this.script.append("  ALL_FAILED=\"[]\"\n");
                this.script.append("fi\n");
                this.script.append("echo \"DEBUG_failed_count=$failed_count\"\n");
                this.script.append("echo \"DEBUG_failed_entries=$ALL_FAILED\"\n");
                // sync and a short pause come before the second df, so that freed space shows up
                // in available_size.
                this.script.append("sync\n");
                this.script.append("sleep 1\n");
                this.script.append("AVAILABLE_SIZE_AFTER_KB=$(df \"$TARGET_PATH\" 2>/dev/null | tail -1 | awk '{print $4}')\n");
                this.script.append("AVAILABLE_SIZE_AFTER=$((AVAILABLE_SIZE_AFTER_KB * 1024))\n");
                this.script.append("echo \"available_size=$AVAILABLE_SIZE_AFTER\" >> \"$RESULT_FILE\"\n");
                // last_error holds the same number as failed_count.
                this.script.append("echo \"last_error=$failed_count\" >> \"$RESULT_FILE\"\n");
                this.script.append("echo \"deleted_count=$deleted_count\" >> \"$RESULT_FILE\"\n");
                this.script.append("echo \"ignored_count=$ignored_count\" >> \"$RESULT_FILE\"\n");
                this.script.append("echo \"failed_count=$failed_count\" >> \"$RESULT_FILE\"\n");
                this.script.append("echo \"failed_entries=$ALL_FAILED\" >> \"$RESULT_FILE\"\n");
                this.script.append("echo \"wipe_count=1\" >> \"$RESULT_FILE\"\n");
                this.script.append("echo \"has_finished=true\" >> \"$RESULT_FILE\"\n");
                // Mode 666 lets processes running as other users read and rewrite the result file.
                this.script.append("chmod 666 \"$RESULT_FILE\" 2>/dev/null\n");
                this.script.append("echo \"wipe end: ").append(mountPath).append("\"\n");
            }
            return;
        }
        // Reached only when isSpecialWipeSupported is false, though it logs the same text as the
        // non-Honeywell case.
        Log2Kt.warn("EraserScriptGenerator", "appendResultScript(): not a honeywell device - skipping special wipe");
    }

    /**
     * Waits at most 20000 ms while holding lock, and only if running is set. It returns after a
     * notify, a timeout or a spurious wakeup without checking running again, so the caller cannot
     * tell completion from timeout. An interrupt propagates as InterruptedException.
     */
    public final void waitForFinished() throws InterruptedException {
        synchronized (this.lock) {
            if (this.running) {
                Log2Kt.info("waitForFinished() waiting..");
                this.lock.wait(20000L);
                Log2Kt.info("waitForFinished() finished");
            } else {
                Log2Kt.debug("waitForFinished() script already finished");
            }
        }
    }
}
