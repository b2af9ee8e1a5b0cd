package com.syneto.piceaconnector;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, not a test (Surefire's default includes skip it): starts the app the way a phone
 * would, under Robolectric, and prints what the screen shows.
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dapp.seconds=N
 * The Application and the launcher activity come from the manifest; every service that they start is
 * created and started in turn; then the main looper is idled for N seconds while the service serves.
 * SSDP, the ping host and the shell are kept on this machine by surefire's systemPropertyVariables.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        IdleMediaProvider.install();
        // a phone's shared storage is mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        stubs.providers.SqliteProvider.installAll();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("No MAIN/LAUNCHER activity in the build yet: nothing more to start.");
            return;
        }
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launcher activity: " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        Activity activity = controller.get();
        Intent started;
        java.util.List<Service> services = new java.util.ArrayList<>();
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> svc = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = Robolectric.buildService(svc, started).create().startCommand(0, 1);
            System.out.println("Service started: " + service.get().getClass().getName() + " (" + started.getStringExtra("relatedAction") + ")");
            services.add(service.get());
        }
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        for (Service service : services) {
            printListeningSockets(service);
        }
        long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 5L);
        while (System.currentTimeMillis() < end) {
            // the main looper's clock follows the real one, so delayed screen updates run too
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        System.out.println("---- screen: " + activity.getTitle());
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    /** Prints every server socket the service's threads listen on (fields holding a serverSocket). */
    private static void printListeningSockets(Service service) {
        for (java.lang.reflect.Field field : service.getClass().getFields()) {
            try {
                Object worker = field.get(service);
                if (worker == null) {
                    continue;
                }
                Object socket = worker.getClass().getField("serverSocket").get(worker);
                if (socket instanceof java.net.ServerSocket && ((java.net.ServerSocket) socket).isBound()) {
                    System.out.println("  listening (" + field.getName() + "): " + ((java.net.ServerSocket) socket).getLocalSocketAddress());
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // not a server thread
            }
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
