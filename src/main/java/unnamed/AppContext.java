/*
 * Finds the process Application by reflection on platform internals, caches it behind a soft
 * reference, and exposes it together with the current Activity and the app locale. getApplication
 * returns the cached instance while its reference is live. Otherwise it takes initLock and runs
 * initApplication, which must run on the main thread; other threads block in
 * ConnectionUtils.runBlockingResult instead. initApplication also caches the Configuration and
 * registers configuration and activity lifecycle callbacks. The static initializer creates the
 * lock and the reference before calling getApplication, so this chain starts as soon as the class
 * loads.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public final class AppContext {
    public static final AppContext instance = new AppContext();
    /**
     * Holds a Reference to the current Activity. getActivity unwraps it, so a cleared reference
     * yields null.
     */
    public static final ReferenceHolder activityTracker = new ReferenceHolder();
    public static final ReferenceHolder fallbackTracker = new ReferenceHolder();
    /**
     * initApplication sets this to a SoftReference to the Configuration it reads at init time, so
     * the collector may clear it.
     */
    public static final AtomicReference configRef = new AtomicReference(null);
    public static final ReferenceHolder configChanges = new ReferenceHolder(null);
    /**
     * Alias of configChanges: both names refer to the same holder object.
     */
    public static final ReferenceHolder configChangesView = configChanges;

    public static final ReentrantLock initLock;
    /**
     * Holds a SoftReference to the Application, or to null when the lookup failed. A cleared
     * reference sends getApplication back through the locked slow path.
     */
    public static final AtomicReference applicationRef;

    public final Application getApplication() {
        ReentrantLock lock = initLock;

        // содержит мягкую ссылку на Application
        AtomicReference refTracker = applicationRef;
        Application application = null;
        Reference ref = (Reference)refTracker.get();
        if (ref != null)
            application = (Application)ref.get();
        if (application != null) {
            // The fast path takes no lock, yet DataDirCleaner is still queued on the IO pool on
            // every call that returns here.
            ThreadUtils.IO(new DataDirCleaner(application));

            return application;
        }

        try {lock.lock();} catch(Throwable e) {}
        try {
            // initApplication throws off the main thread, so other threads block in
            // runBlockingResult instead of calling it directly.
            if (Looper.getMainLooper().getThread() != Thread.currentThread())
                ConnectionUtils.runBlockingResult(new ResumableTask2(this, null, 1));
            else
                initApplication();

            // The reference is read again after initialization. A stored reference to null, or one
            // already cleared, ends in the RuntimeException below.
            Reference current = (Reference)refTracker.get();
            if (current != null)
                application = (Application)current.get();
            if (application == null)
                throw new RuntimeException("Application is NULL");

            ThreadUtils.IO(new DataDirCleaner(this, application));
        }
        catch (Throwable e) {
            // The lock is released on any failure before rethrowing, so a later caller can retry.
            // The success path unlocks after the try block.
            try {lock.unlock();} catch(Throwable e1) {}
            throw e;
        }
        lock.unlock();

        return application;
    }

    /**
     * Returns null when no reference is stored, when it has been cleared, or when reading it
     * throws.
     */
    public static Activity getActivity() {
        try {
            Reference tracker = (Reference)activityTracker.get();
            if (tracker != null) {
                return (Activity)tracker.get();
            }
        }
        catch (Throwable t) {}

        return null;
    }

    public static void setFilePermissions(String path) throws IOException {
        Integer unchanged = -1;
        int i;
        try {
            Class clazz = Class.forName("android.os.FileUtils");
            Method method = clazz.getMethod("setPermissions", String.class, int.class, int.class, int.class);
            // права 0700, владелец и группа не меняются
            Object res = method.invoke(null, path, 448, unchanged, unchanged);
            // The code treats 0 as success. Any other result goes to ErrorReporter with the code
            // in the message, while a reflection failure is only logged.
            i = (Integer)res;
        } 
        catch (Exception e) {
            LogUtils.logError(e, "Failed to set permissions: ");
            return;
        }

        if (i != 0)
            ErrorReporter.report(StringBuilders.concatInt(i, "setPermissions failed with error code "));
    }

    public static void initApplication() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
            throw new IllegalThreadStateException("Main thread required for correct init");

        Application application = null;
        Application current;
        try {
            // ActivityThread.currentApplication is tried first. If that reflection fails for any
            // reason, AppGlobals.getInitialApplication is tried, and if that also fails the result
            // is null.
            current = (Application)Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
        }
        catch (Throwable e) {
            try {
                current = (Application)Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                        .invoke(null);
            }
            catch (Throwable e1) {
                current = null;
            }
        }
        // The configuration snapshot and the callbacks are set only when an Application was found.
        // Each run registers new callback objects.
        if (current != null) {
            SoftReference config = new SoftReference(current.getResources().getConfiguration());
            configRef.set(config);
            configChanges.set(UnitValue.INSTANCE);
            current.registerComponentCallbacks(new ConfigurationCallbacks());
            current.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            application = current;
        }
        // The reference is stored even when it wraps null, so getApplication reads it back and
        // throws instead of retrying.
        SoftReference appRef = new SoftReference(application);
        applicationRef.set(appRef);
    }

    public final Locale getLocale() {
        Set cached = LocaleUtils.cachedLocales;
        Application application = getApplication();
        LocaleList2 locales = LocaleUtils.getCurrentLocales(application).locales;
        Locale res;
        if (!locales.isEmpty()) {
            Locale first = locales.get(0);
            // Only a first locale whose language differs from Locale.ROOT's is used. In that case,
            // and whenever a list read below is empty or parses to no usable first entry, the
            // device language is taken instead.
            if (!ObjectUtils.areEqual(first != null ? first.getLanguage() : null, Locale.ROOT.getLanguage())) {
                LocaleList2 current = LocaleUtils.getCurrentLocales(application).locales;
                if (!current.isEmpty()) {
                    String[] tags = new String[1];
                    // The current list is converted to its tag string and parsed again, and the
                    // first parsed locale becomes the result.
                    tags[0] = current.toTags();
                    LocaleList2 parsed = LocaleUtils.fromLanguageTags(tags).locales;
                    if (parsed.isEmpty() || (res = parsed.get(0)) == null) {
                        res = LocaleUtils.getDeviceLang(application);
                    }
                }
                else {
                    res = LocaleUtils.getDeviceLang(application);
                }
            }
            else {
                res = LocaleUtils.getDeviceLang(application);
            }
        }
        else {
            res = LocaleUtils.getDeviceLang(application);
        }

        // Every branch ends here, so the chosen locale always passes through adjustLocale.
        return LocaleUtils.adjustLocale(res);
    }

    static {
        ThreadUtils.runOnWorker(new InitTask(1));
        // Both fields must be assigned before getApplication runs below, because it reads them.
        initLock = new ReentrantLock();
        applicationRef = new AtomicReference(null);

        Reference ref = (Reference)applicationRef.get();
        if (ref != null) {
            Application loaded = (Application)ref.get();
        }
        // Calling getApplication here resolves the Application while the class loads. The package
        // name line is logged only when LogConfig.enabled is set.
        Object[] args = { Strings.concat("Pkg ", instance.getApplication().getPackageName()) };
        if (LogConfig.enabled)
            ErrorLog.log(args, 1, "LogCat");
    }
}
