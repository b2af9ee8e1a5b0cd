package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.window.core.Version;
import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;
import com.syneto.diagnosticsservice.ui.RecordAndPlayTestActivity;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Branches moved out of ObjectTask: library lambdas (window extensions, lifecycle, camera pipe,
 * CameraX quirks, WorkManager, version packing, worker call, camera stream map) and the mobile-data
 * Wi-Fi update (11), whose kinds nothing constructs. Not built.
 */
final class ObjectTaskLibraryCopies {
    /** ObjectTask's constructor for kind 7, which nothing calls. */
    static final class ObjectTask {
        public final int kind;
        public final Object payload;

        /**
         * The first argument is ignored. This constructor always selects kind 7, so the payload must
         * be an sz.
         */
        public ObjectTask(g5 g, sz payload) {
            this.kind = 7;
            this.payload = payload;
        }

    }

    /**
     * The moved cases of ObjectTask.invoke, kinds 1, 2, 3, 5, 7, 8, 9, 12 and 13; then 4, 10, 11, 14 and
     * the former default (camera stream map), which nothing on a job path constructs.
     */
    static Object invoke(int kind, Object payload) {
        Object result = null;
        boolean found = false;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
        case 1:
            {
                ClassLoader loader = ((td0) payload).a;
                Class<?> providerClass = loader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                Method method = providerClass.getDeclaredMethod("getWindowExtensions");
                Class extensionsClass = loader.loadClass("androidx.window.extensions.WindowExtensions");
                // True only when getWindowExtensions is public and returns exactly
                // WindowExtensions. A missing class or method throws instead of returning
                // false.
                return method.getReturnType().equals(extensionsClass)
                        && Modifier.isPublic(method.getModifiers()) ? true : found;
            }
        case 2:
            return vw2.c((qy3) payload);
        case 3:
            {
                kx1 owner = (ex2) payload;
                owner.getLifecycle().a(new aq2(owner, 0));
                return unit;
            }
        case 5:
            {
                nz2 source = (nz2) payload;
                return ed.Z(source, source.k);
            }
        case 7:
            {
                sz threads = (sz) payload;
                // The thread must be started before getLooper, because
                // HandlerThread.getLooper returns null for a thread that is not alive.
                HandlerThread thread = new HandlerThread("CXCP-Camera-H", -3);
                thread.start();
                sg2 release = new sg2(thread, 17);
                // The payload receives sg2 under qz.THREAD before the Handler is returned.
                threads.c(qz.THREAD, release);
                return new Handler(thread.getLooper());
            }
        case 8:
            return (Executor) ((i3) payload).a();
        case 9:
            return ((e00) ((j61) payload).b).a().a(UltraWideFlashCaptureUnderexposureQuirk.class);
        case 12:
            {
                e34 continuation = (e34) payload;
                String tag = yx0.a;
                o34 workManager = continuation.a;
                WorkDatabase database = workManager.c_2;
                HashSet set = new HashSet<>();
                set.addAll(continuation.c);
                HashSet prerequisites = e34.a(continuation);
                Iterator iterator = set.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        set.removeAll(continuation.c);
                        break;
                    }
                    // One id of continuation.c found in the prerequisite set stops the
                    // scan and skips all database work.
                    if (prerequisites.contains((String) iterator.next())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    eb0 configuration = workManager.b;
                    database.b();
                    boolean scheduleNeeded;
                    // The finally block makes database.l() run even when jk0.r or yx0.a
                    // throws. database.o() is reached only when neither throws.
                    try {
                        jk0.r(database, configuration, continuation);
                        scheduleNeeded = yx0.a(continuation);
                        database.o();
                    } finally {
                        database.l();
                    }
                    // Scheduling happens only after the database block has finished, and
                    // only if yx0.a asked for it.
                    if (scheduleNeeded) {
                        lx2.b(configuration, database, workManager.e);
                    }
                    result = unit;
                } else {
                    // On a cycle the result stays null.
                    MessageHelpers.reportValue("WorkContinuation has cycles (", continuation, ")");
                }
                return result;
            }
        case 13:
            {
                o34 workManager = (o34) payload;
                WorkDatabase database = workManager.c_2;
                Context context = workManager.a;
                String tag = id3.Z;
                // This extra cancel step runs only on API 34 and above.
                if (Build.VERSION.SDK_INT >= 34) {
                    ps1.a(context).cancelAll();
                }
                JobScheduler scheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList jobs = id3.f(context, scheduler);
                // A null or empty job list skips the per-job cancel loop.
                if (jobs != null && !jobs.isEmpty()) {
                    int size = jobs.size();
                    int i = 0;
                    while (i < size) {
                        Object job = jobs.get(i);
                        i++;
                        id3.a(scheduler, ((JobInfo) job).getId());
                    }
                }
                ((Number) jj0.b(database.v().a, false, true, new xu3(9))).intValue();
                // Runs after all jobs are cancelled, so scheduling starts from an empty
                // job set.
                lx2.b(workManager.b, database, workManager.e);
                return unit;
            }
        case 4:
            return payload;
        case 10:
            {
                // Packs the three parts into one comparable number
                Version version = (Version) payload;
                // Each part takes 32 bits. For example, 1, 2, 3 gives (1 << 64) | (2 <<
                // 32) | 3. A b or c outside 0..2^32-1 would overlap the part above it.
                return BigInteger.valueOf(version.getMajor()).shiftLeft(32).or(BigInteger.valueOf(version.getMinor())).shiftLeft(32)
                        .or(BigInteger.valueOf(version.getPatch()));
            }
        case 11:
            {
                MobileDataTest test = (MobileDataTest) payload;
                WifiManager manager = test.wifiManager;
                boolean wifiEnabled = manager.isWifiEnabled();
                boolean connected = test.isConnected(1);
                LogHelpers.logFlag("Wi-Fi Enabled : ", test.logTag, "wifiUpdate", wifiEnabled);
                LogHelpers.logFlag("Wi-Fi Connected : ", test.logTag, "wifiUpdate", connected);
                // onWifiConnected runs only when Wi-Fi is both enabled and connected. Both
                // flags are logged either way.
                if (wifiEnabled && connected) {
                    test.onWifiConnected();
                }
                return unit;
            }
        case 14:
            return ((Worker) payload).doWork();
        default:
            {
                // A missing value throws through Assertions.fail.
                fz camera = ((y44) payload).a;
                CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                Object value = ((jv) camera).c(key);
                if (value != null) {
                    result = (StreamConfigurationMap) value;
                } else {
                    Assertions.fail("Required value was null.");
                }
                return result;
            }
        }
        return null;
    }
}
