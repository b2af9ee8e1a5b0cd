package unnamed;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * Receives the data size of one package for the app-data script and adds its "pm clear" to the
 * script, unless the package holds no data. When the last pending package has been handled,
 * finish closes the script. finish also closes it directly when no package went through a size
 * query (packageName null).
 */
public final class AppCleaner extends IPackageStatsObserver.Stub {
    public final DiskWipeScriptGenerator generator;
    public final Context context;
    public final String packageName;

    public AppCleaner(DiskWipeScriptGenerator generator, Context context, String packageName) {
        this.generator = generator;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        try {
            generator.semaphore.acquire();
        } catch (InterruptedException e) {
            // appended without the permit
        }
        boolean empty = succeeded && stats != null && stats.dataSize + stats.cacheSize + stats.externalDataSize == 0;
        if (empty) {
            Logger2.debug("generateAppsCleaningScript() no data, APPNAME:" + packageName);
        } else {
            generator.script.append("echo pm clear " + packageName + " starting\n");
            generator.script.append("pm clear " + packageName + "\n");
            generator.script.append("echo " + packageName + " cleared\n");
        }
        generator.count--;
        boolean last = generator.started && generator.count <= 0;
        generator.semaphore.release();
        if (last) {
            finish();
        }
    }

    /**
     * Ends the script: the storage wipe of devices that need one, the "script done" marker in both
     * result files, and the reboot unless the request disabled it. Then wakes the thread waiting
     * for the script.
     */
    public final void finish() {
        generator.buildWipeScript(context);
        generator.script.append("echo script done > /data/local/tmp/result.txt\n");
        generator.script.append("echo script done > /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library/result.txt\n");
        if (!generator.cancelled) {
            generator.script.append("reboot\n");
        }
        synchronized (generator.lock) {
            generator.running = false;
            generator.finished = true;
            generator.lock.notifyAll();
        }
    }
}
