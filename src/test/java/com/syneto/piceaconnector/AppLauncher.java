package com.syneto.piceaconnector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syneto.eraser16library.IWakeupService;
import com.syneto.eraser16library.eraseService;
import com.syneto.eraser16library.wakeupService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Named;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephony;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, not a test (Surefire's default includes skip it): the phone, with Robolectric as
 * its engine, running the app as a phone would and printing what the screen shows.
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dapp.seconds=N [-Dapp.input=FILE]
 * The manifest's content providers are created, in order, before the Application (see Phone). The
 * phone has storage, a charging battery, a USB cable to the PC and a Wi-Fi network; the services the
 * app binds are created with their binders; then the launcher activity opens. For N seconds the main
 * looper is idled: every service the app starts is created and started, every screen it starts is
 * created, started and resumed (printed as it opens) and closed when the app finishes it, and the
 * lines a person adds to FILE are taken: "tap NAME" touches the shown view with id NAME on the top screen or
 * the dialog it shows (permission_allow_button or permission_deny_button on the phone's permission dialog,
 * role_allow_button or role_deny_button on the role dialog, admin_activate_button or admin_cancel_button on
 * the device admin dialog, only settings_allow_button while the app's
 * settings page is open), "type NAME
 * TEXT" sets the text of that editable view, "menu TITLE" picks the options menu item with that title,
 * "back" presses back, "screen" prints the top screen, "touch X Y [X Y ...]", "swipe X1 Y1 X2 Y2" and
 * "pinch X Y" put fingers on the screen (its pixels; 320 x 470, Robolectric's default display), "screenshot
 * FILE" saves the screen as a PNG (drawn in Robolectric's native graphics), "finger" touches the fingerprint
 * sensor, "speak" speaks into the microphone, "hangup"
 * ends a call the app placed, "plug"/"unplug usb|charger|headset" and "battery LEVEL" send the phone's
 * battery, USB and headset broadcasts, "nfc [TEXT]" holds the person's NFC tag (blank, or with the text
 * written on it) to the phone, delivered to the screen in front, and prints what a screen writes on it,
 * "press KEY" presses a key of the phone or the headset (see PhoneKeys: volume and headset keys to the
 * screen in front, power turns the screen off or on, home sends the app to the background), "open
 * app" brings it back, "wifi on|off" and "mobile on|off" switch Wi-Fi and connect the mobile data
 * network or not (PhoneNetwork tells the app), "bluetooth NAME" brings a Bluetooth device near the phone
 * (a running discovery finds it), "turn" turns the phone about in the hand (3 s),
 * "cover"/"uncover" puts a hand over its top or takes it away (proximity and light), "light LUX" and
 * "pressure HPA" set the room's light and the air's pressure, "sms FROM TEXT" brings an SMS from FROM
 * (PhoneHardware.receiveSms). SSDP, the ping host and the shell are kept on this machine by surefire's
 * systemPropertyVariables.
 */
@RunWith(AppLauncher.Phone.class)
@Config(shadows = AppLauncher.PhoneContext.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /** Runs the start in Robolectric's environment with its install of the manifest's providers switched on. */
    public static final class Phone extends RobolectricTestRunner {
        public Phone(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(AndroidSandbox.TestEnvironmentSpec.class,
                    new AndroidSandbox.TestEnvironmentSpec(PhoneEnvironment.class)).build());
        }
    }

    /**
     * Robolectric's environment that, as a phone does, creates every provider the manifest declares,
     * in order, after the Application is made and before its onCreate.
     */
    public static final class PhoneEnvironment extends AndroidTestEnvironment {
        public PhoneEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
        }
    }

    /**
     * Robolectric's ContextImpl with the phone's later sticky delivery, noting each intent a service is bound with,
     * and with the phone's one device policy service: every context sees the same active admins (Robolectric
     * gives each context its own).
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class PhoneContext extends stubs.system.ShadowStickyDelivery {
        static final Set<Intent> binds = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
        private static Object policy;

        @Implementation
        @Override
        protected Object getSystemService(String name) {
            if (!Context.DEVICE_POLICY_SERVICE.equals(name)) {
                return super.getSystemService(name);
            }
            synchronized (PhoneContext.class) {
                if (policy == null) {
                    policy = super.getSystemService(name);
                }
                return policy;
            }
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            binds.add(intent);
            return super.bindService(intent, connection, flags);
        }
    }

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private Application app;
    /** The open screens, the top one last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** The screens below another that covers them (stopped). */
    private final Set<Activity> stopped = new HashSet<>();
    /** Each service of the app, created once, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    /** The permission dialog a screen has asked for and the person not yet answered, or null; and that screen. */
    private Intent permissionRequest;
    private Activity permissionScreen;
    /** The role dialog a screen has asked for and the person not yet answered, or null; and that screen. */
    private Intent roleRequest;
    private Activity roleScreen;
    /** The device admin dialog a screen has asked for and the person not yet answered, or null; and that screen. */
    private Intent adminRequest;
    private Activity adminScreen;
    /** The screen the app's settings page is open over, or null. */
    private ActivityController<? extends Activity> settingsBelow;
    /** The bytes in the app's files folder when the start began. */
    private long filesAtStart;
    /** The server sockets already printed as listening. */
    private final Set<Object> listening = new HashSet<>();
    /** How much of the input file has been taken. */
    private long inputRead;
    /** The battery's level (percent) and what powers it (BatteryManager.BATTERY_PLUGGED_*, 0 unplugged). */
    private int batteryLevel = 80;
    private int plugged = BatteryManager.BATTERY_PLUGGED_USB;
    /** The person's NFC tag, keeping what is written on it. */
    private final stubs.device.NfcTag nfcTag = new stubs.device.NfcTag(null,
            message -> System.out.println("---- NFC tag written: " + stubs.device.NfcTag.text(message)));
    /** The screen is off (the power key); the app is in the background (the home key). */
    private boolean screenOff;
    private boolean background;
    /** The screen whose window has the input focus. */
    private Activity focused;
    /** The display the windows are drawn on, the screen's size. */
    private static Canvas display;

    @Test
    public void launch() throws Exception {
        IdleMediaProvider.install();
        stubs.providers.SqliteProvider.installAll();
        app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        phoneState();
        // the services the app's code binds (MainActivity, Eraser16, EraserServiceManager)
        bindable(new Intent(app, PiceaConnectorService.class));
        bindable(new Intent(app, eraseService.class));
        bindable(new Intent(IWakeupService.class.getName()).setClass(app, wakeupService.class));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("No MAIN/LAUNCHER activity in the build yet: nothing more to start.");
            return;
        }
        System.out.println("Launcher activity: " + launch.getComponent().getClassName());
        open(launch);
        startServices();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        String input = System.getProperty("app.input");
        long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 5L);
        while (System.currentTimeMillis() < end) {
            // the main looper's clock follows the real one, so delayed screen updates run too
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            frame(screens.isEmpty() ? null : screens.get(screens.size() - 1).get().getWindow());
            frame(shownDialog() == null ? null : shownDialog().getWindow());
            startServices();
            openScreens();
            closeFinishedScreens();
            focus();
            dataPartition();
            stubs.device.PhoneNetwork.tell();
            stubs.device.PhoneHardware.discover();
            for (ServiceController<? extends Service> service : services.values()) {
                printListeningSockets(service.get());
            }
            if (input != null) {
                readInput(new File(input));
            }
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        printScreen("screen");
    }

    /** The phone's state before the launch: storage, battery, the USB cable to the PC, Wi-Fi and mobile data (PhoneNetwork), its hardware (PhoneHardware), its sync adapters. */
    private void phoneState() {
        filesAtStart = size(app.getFilesDir());
        dataPartition();
        sendBattery();
        sendUsbState(true);
        // on the saved network "Office", mobile data off
        stubs.device.PhoneNetwork.wifi(true);
        stubs.device.PhoneNetwork.mobile(false);
        stubs.device.PhoneHardware.all();
        // no app of an account has a sync adapter (a phone's list is empty, Robolectric's was null)
        org.robolectric.shadows.ShadowContentResolver.setSyncAdapterTypes(new android.content.SyncAdapterType[0]);
    }

    /**
     * The internal storage (/data, which also holds the app's files folder; "data" from the process's
     * working folder, "/"): 64 GB of 4 KB blocks with 32 MB free at the start, less what the files folder
     * has grown by since, so the eraser's wipe fills it and this machine's disk is spared.
     */
    private void dataPartition() {
        int free = (int) (Math.max(0, (32L << 20) - size(app.getFilesDir()) + filesAtStart) >> 12);
        for (String path : new String[] {"/data", "data", Environment.getDataDirectory().getPath(), app.getFilesDir().getPath()}) {
            ShadowStatFs.registerStats(path, 16 << 20, free, free);
        }
    }

    /** The bytes of the files in a folder and its subfolders. */
    private static long size(File file) {
        long size = file.isFile() ? file.length() : 0;
        File[] files = file.isDirectory() ? file.listFiles() : null;
        for (int i = 0; files != null && i < files.length; i++) {
            size += size(files[i]);
        }
        return size;
    }

    /** The phone's battery as its sticky BATTERY_CHANGED: the level and what powers it (USB, AC or nothing). */
    private void sendBattery() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged != 0 ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 250).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
    }

    /** The USB cable to the PC as the sticky USB_STATE. */
    private void sendUsbState(boolean connected) {
        app.sendStickyBroadcast(new Intent("android.hardware.usb.action.USB_STATE")
                .putExtra("connected", connected).putExtra("configured", connected).putExtra("adb", true));
    }

    /**
     * The person plugs or unplugs the USB cable, a charger or a wired headset, or the battery reaches
     * a level: the phone sends what changed as its sticky broadcasts. False for any other input.
     */
    private boolean plugs(String[] words) {
        boolean plug = words[0].equals("plug");
        boolean cable = words.length == 2 && (plug || words[0].equals("unplug"));
        if (words.length == 2 && words[0].equals("battery") && words[1].matches("\\d{1,3}")) {
            batteryLevel = Math.min(100, Integer.parseInt(words[1]));
        } else if (cable && words[1].equals("headset")) {
            app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", plug ? 1 : 0)
                    .putExtra("name", "Headset").putExtra("microphone", 1));
            // AudioManager.isWiredHeadsetOn reports it (Robolectric's audio keeps what is set)
            app.getSystemService(android.media.AudioManager.class).setWiredHeadsetOn(plug);
            return true;
        } else if (cable && words[1].matches("usb|charger")) {
            int source = words[1].equals("usb") ? BatteryManager.BATTERY_PLUGGED_USB : BatteryManager.BATTERY_PLUGGED_AC;
            plugged = plug ? source : plugged == source ? 0 : plugged;
            if (source == BatteryManager.BATTERY_PLUGGED_USB) {
                sendUsbState(plug);
            }
        } else {
            return false;
        }
        sendBattery();
        return true;
    }

    /**
     * The person holds their NFC tag to the back of the phone ("nfc TEXT": after writing a text record
     * of TEXT on it elsewhere); the phone delivers it to the screen in front. False for any other input.
     */
    private boolean nfc(String[] words) throws Exception {
        if (!words[0].equals("nfc")) {
            return false;
        }
        if (words.length > 1) {
            nfcTag.message = new android.nfc.NdefMessage(android.nfc.NdefRecord.createTextRecord("en",
                    String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length))));
        }
        System.out.println("---- NFC tag held to the phone, holding " + nfcTag);
        if (!nfcTag.hold()) {
            System.out.println("  no screen in front reads NFC tags");
        }
        return true;
    }

    /** The person switches Wi-Fi on or off, or mobile data (its network connected or not). False for any other input. */
    private static boolean networks(String[] words) {
        if (words.length != 2 || !words[0].matches("wifi|mobile") || !words[1].matches("on|off")) {
            return false;
        }
        if (words[0].equals("wifi")) {
            stubs.device.PhoneNetwork.wifi(words[1].equals("on"));
        } else {
            stubs.device.PhoneNetwork.mobile(words[1].equals("on"));
        }
        return true;
    }

    /** The person brings a Bluetooth device named NAME near the phone ("bluetooth NAME"), where a discovery finds it. False for any other input. */
    private static boolean bluetooth(String[] words) {
        if (words.length < 2 || !words[0].equals("bluetooth")) {
            return false;
        }
        String name = String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length));
        System.out.println("---- Bluetooth device near the phone: " + name);
        stubs.device.PhoneHardware.bluetoothDevice(name);
        return true;
    }

    /** The app's service for this intent, created the first time, as the phone creates it. */
    private ServiceController<? extends Service> service(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, service);
        }
        return service;
    }

    /** Lets the app bind a service with this intent: the service is created and its onBind answers the binder. */
    private void bindable(Intent intent) throws ClassNotFoundException {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                service(intent).get().onBind(intent));
    }

    /** Starts each service the app has started since the last look (binds, which Robolectric lists too, left out). */
    private void startServices() throws ClassNotFoundException {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (PhoneContext.binds.remove(started)) {
                continue;
            }
            if (started.getComponent() == null) {
                android.content.pm.ServiceInfo info = app.getPackageManager().resolveService(started, 0).serviceInfo;
                started.setClassName(info.packageName, info.name);
            }
            ServiceController<? extends Service> service = service(started);
            service.withIntent(started).startCommand(0, ++startId);
            System.out.println("Service started: " + service.get().getClass().getName() + " (" + started.getStringExtra("relatedAction") + ")");
        }
    }

    /** Opens each screen the app has started since the last look, in the order it started them. */
    private void openScreens() throws Exception {
        List<Intent> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Robolectric hands out the latest first
            started.add(0, intent);
        }
        for (Intent next : started) {
            open(next);
        }
    }

    /**
     * Opens a screen as the phone's activity manager does: NEW_TASK with CLEAR_TASK closes every screen
     * (the app's screens share one task) and the new one is the task's root; CLEAR_TOP closes the screens
     * above an open one of the class; a single-top screen already on top gets the intent; otherwise a new
     * screen is created, started and resumed over the top one, which is paused (and stopped, when covered).
     */
    private void open(Intent intent) throws Exception {
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && !screens.isEmpty()) {
            // the phone's permission dialog, over the screen that asked
            permissionRequest = intent;
            permissionScreen = screens.get(screens.size() - 1).get();
            System.out.println("---- permission dialog: " + String.join(", ", intent.getStringArrayExtra(
                    PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (permission_allow_button, permission_deny_button)");
            return;
        }
        if (RoleManager.ACTION_REQUEST_ROLE.equals(intent.getAction()) && !screens.isEmpty()) {
            // the system's role dialog, over the screen that asked
            roleRequest = intent;
            roleScreen = screens.get(screens.size() - 1).get();
            System.out.println("---- role dialog: " + intent.getStringExtra(Intent.EXTRA_ROLE_NAME) + " (role_allow_button, role_deny_button)");
            return;
        }
        if (DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN.equals(intent.getAction()) && !screens.isEmpty()) {
            // the system's device admin dialog, over the screen that asked
            adminRequest = intent;
            adminScreen = screens.get(screens.size() - 1).get();
            System.out.println("---- device admin dialog: " + intent.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION)
                    + " (admin_activate_button, admin_cancel_button)");
            return;
        }
        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction()) && !screens.isEmpty()) {
            // the app's page of the phone's settings, covering the screen that opened it
            settingsBelow = screens.get(screens.size() - 1);
            settingsBelow.pause().stop();
            stopped.add(settingsBelow.get());
            printSettingsPage();
            return;
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            System.out.println("---- started outside the app (no such screen here): " + intent);
            stubs.device.PhoneHardware.dial(intent);
            return;
        }
        ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        while ((intent.getFlags() & task) == task && !screens.isEmpty()) {
            close(0);
        }
        int index = screens.size() - 1;
        while (index >= 0 && !screens.get(index).get().getClass().getName().equals(component.getClassName())) {
            index--;
        }
        if (index >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (screens.size() > index + (singleTop ? 1 : 0)) {
                close(screens.size() - 1);
            }
        }
        ActivityController<? extends Activity> top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (top != null && singleTop && top.get().getClass().getName().equals(component.getClassName())) {
            top.newIntent(intent);
            System.out.println("---- screen got a new intent: " + component.getClassName());
            return;
        }
        if (top != null) {
            top.pause();
        }
        settingsBelow = null;
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup();
        screens.add(screen);
        TypedArray theme = screen.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        if (top != null && !theme.getBoolean(0, false)) {
            top.stop();
            stopped.add(top.get());
        }
        theme.recycle();
        printScreen("screen opened");
    }

    /** Closes the screens the app has finished. */
    private void closeFinishedScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                close(i);
            }
        }
    }

    /**
     * Gives the input focus to the window in front, as a phone does: the top screen's, while the app is
     * in front, the screen on and no dialog, system dialog or settings page over it.
     */
    private void focus() {
        ActivityController<? extends Activity> top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        boolean front = top != null && !background && !screenOff && shownDialog() == null
                && permissionRequest == null && roleRequest == null && adminRequest == null && settingsBelow == null;
        Activity next = front ? top.get() : null;
        if (next != focused) {
            for (ActivityController<? extends Activity> screen : screens) {
                if (screen.get() == focused) {
                    screen.windowFocusChanged(false);
                }
            }
            if (front) {
                top.windowFocusChanged(true);
            }
            focused = next;
        }
    }

    /** Pauses, stops and destroys a screen; the one it uncovers comes back to the top and is resumed. */
    private void close(int index) {
        ActivityController<? extends Activity> screen = screens.remove(index);
        screen.close();
        System.out.println("---- screen closed: " + screen.get().getClass().getName());
        if (index == screens.size() && index > 0) {
            ActivityController<? extends Activity> top = screens.get(index - 1);
            if (stopped.remove(top.get())) {
                top.restart();
            }
            top.resume();
            System.out.println("---- screen on top: " + top.get().getClass().getName());
        }
    }

    /** Takes the whole lines a person has added to the input file since the last look. */
    private void readInput(File input) throws Exception {
        if (input.length() <= inputRead) {
            return;
        }
        byte[] bytes;
        try (RandomAccessFile file = new RandomAccessFile(input, "r")) {
            file.seek(inputRead);
            bytes = new byte[(int) (file.length() - inputRead)];
            file.readFully(bytes);
        }
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] != '\n') {
            end--;
        }
        inputRead += end;
        for (String line : new String(bytes, 0, end, StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty()) {
                act(line.trim().split("\\s+", 3));
                // what the line made the app do happens before the next line
                ShadowLooper.idleMainLooper();
                startServices();
                openScreens();
                closeFinishedScreens();
            }
        }
    }

    /** What a person does on the top screen (or the dialog shown over it): tap NAME, type NAME TEXT, menu TITLE, back, screen, touch, swipe, pinch, screenshot, finger, speak, hangup, plug/unplug, battery, nfc, press KEY, open app, wifi, mobile, bluetooth, turn, cover, uncover, light, pressure, sms. */
    private void act(String[] words) throws Exception {
        System.out.println("> " + String.join(" ", words));
        if (plugs(words) || touches(words) || nfc(words) || networks(words) || bluetooth(words)
                || stubs.device.PhoneSensors.act(words)) {
            return;
        }
        if (words[0].equals("sms") && words.length == 3) {
            stubs.device.PhoneHardware.receiveSms(words[1], words[2]);
            return;
        }
        Dialog dialog = shownDialog();
        if (screens.isEmpty()) {
            System.out.println("  no screen open");
        } else if (permissionRequest != null && words[0].equals("tap") && words.length == 2
                && (words[1].equals("permission_allow_button") || words[1].equals("permission_deny_button"))) {
            answerPermissions(words[1].equals("permission_allow_button"));
        } else if (roleRequest != null && (words[0].equals("back") || words[0].equals("tap") && words.length == 2
                && (words[1].equals("role_allow_button") || words[1].equals("role_deny_button")))) {
            answerRole(words[0].equals("tap") && words[1].equals("role_allow_button"));
        } else if (adminRequest != null && (words[0].equals("back") || words[0].equals("tap") && words.length == 2
                && (words[1].equals("admin_activate_button") || words[1].equals("admin_cancel_button")))) {
            answerAdmin(words[0].equals("tap") && words[1].equals("admin_activate_button"));
        } else if (settingsBelow != null && (words[0].equals("back") || words[0].equals("tap") && words.length == 2
                && words[1].equals("settings_allow_button"))) {
            settings(words[0].equals("back"));
        } else if (settingsBelow != null && (words[0].equals("tap") || words[0].equals("type") || words[0].equals("menu"))) {
            System.out.println("  the settings page is on top (settings_allow_button, back)");
        } else if ((words[0].equals("tap") && words.length == 2) || (words[0].equals("type") && words.length == 3)) {
            Window window = dialog != null ? dialog.getWindow() : screens.get(screens.size() - 1).get().getWindow();
            int id = app.getResources().getIdentifier(words[1], "id", app.getPackageName());
            if (id == 0) {
                id = app.getResources().getIdentifier(words[1], "id", "android");
            }
            View view = id == 0 ? null : window.getDecorView().findViewById(id);
            if (view == null) {
                System.out.println("  no view " + words[1] + " on the screen");
            } else if (!view.isShown()) {
                // a hidden view (or one inside a hidden layout) is not there for the person's finger
                System.out.println("  view " + words[1] + " is not shown");
            } else if (words[0].equals("tap")) {
                touch(view);
            } else if (view instanceof EditText) {
                ((EditText) view).setText(words[2]);
            } else {
                System.out.println("  view " + words[1] + " takes no text");
            }
        } else if (words[0].equals("menu") && words.length > 1) {
            List<String> titles = new ArrayList<>();
            String title = String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length));
            if (!pickMenuItem(screens.get(screens.size() - 1).get().getWindow().getDecorView(), title, titles)) {
                System.out.println("  no menu item \"" + title + "\" on the screen " + titles);
            }
        } else if (words[0].equals("back")) {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (dialog != null) {
                    dialog.dispatchKeyEvent(key);
                } else {
                    screens.get(screens.size() - 1).get().dispatchKeyEvent(key);
                }
            }
        } else if (words[0].equals("finger")) {
            stubs.device.PhoneHardware.finger();
        } else if (words[0].equals("speak")) {
            stubs.device.PhoneHardware.speak();
        } else if (words[0].equals("hangup")) {
            stubs.device.PhoneHardware.hangUp();
        } else if (words[0].equals("screen")) {
            printScreen("screen");
        } else if (words[0].equals("press") || words[0].equals("open")) {
            keys(words, dialog);
        } else {
            System.out.println("  unknown input (tap NAME, type NAME TEXT, menu TITLE, back, screen, touch X Y [X Y ...], swipe X1 Y1 X2 Y2, pinch X Y, screenshot FILE, finger, speak, hangup, plug/unplug usb|charger|headset, battery LEVEL, nfc [TEXT], press KEY, open app, wifi on|off, mobile on|off, bluetooth NAME, turn, cover, uncover, light LUX, pressure HPA, sms FROM TEXT)");
        }
    }

    /**
     * The person presses a key of the phone or of the plugged headset (press KEY, a name of PhoneKeys.KEYS)
     * or opens the app from the home screen (open app): a volume or headset key goes to the screen in
     * front (or its dialog); power turns the screen off or on; home puts the app in the background
     * until open app restarts and resumes its screen in front.
     */
    private void keys(String[] words, Dialog dialog) {
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        int key = words[0].equals("press") && words.length == 2 ? stubs.device.PhoneKeys.KEYS.getOrDefault(words[1], 0) : 0;
        boolean open = words.length == 2 && words[0].equals("open") && words[1].equals("app");
        if (key == 0 && !open) {
            System.out.println("  unknown input (press volume_up|volume_down|power|home|hook|play_pause|next|previous, open app)");
        } else if (key == KeyEvent.KEYCODE_POWER) {
            screenOff = !screenOff;
            stubs.device.PhoneKeys.screen(background ? null : top, !screenOff);
            System.out.println("---- screen " + (screenOff ? "off" : "on"));
        } else if (screenOff || background != open) {
            System.out.println(screenOff ? "  the screen is off" : background ? "  the app is in the background (open app)" : "  the app is in front");
        } else if (open) {
            background = false;
            top.restart().resume();
            System.out.println("---- app in front: " + top.get().getClass().getName());
        } else if (key == KeyEvent.KEYCODE_HOME) {
            background = true;
            stubs.device.PhoneKeys.home(top);
            System.out.println("---- home screen: the app is in the background (open app)");
        } else if (stubs.device.PhoneKeys.HEADSET.contains(key) && !app.getSystemService(android.media.AudioManager.class).isWiredHeadsetOn()) {
            System.out.println("  no headset plugged");
        } else {
            stubs.device.PhoneKeys.press(dialog != null ? dialog : top.get(), key);
        }
    }

    /**
     * The person's fingers on the screen, at points in the screen's pixels: "touch X Y [X Y ...]" puts a
     * finger on each point together and lifts them, "swipe X1 Y1 X2 Y2" draws one along the line (300 ms),
     * "pinch X Y" spreads two apart around the point (500 ms); the top window gets them, or a dialog
     * shown over it. "screenshot FILE" saves the screen as the person sees it. False for any other input.
     */
    private boolean touches(String[] line) throws Exception {
        String[] words = String.join(" ", line).split("\\s+");
        if (!words[0].matches("touch|swipe|pinch|screenshot")) {
            return false;
        }
        int n = words.length - 1;
        boolean points = String.join(" ", words).matches("\\S+( \\d+(\\.\\d+)?)+");
        float[] at = new float[n];
        for (int i = 0; points && i < n; i++) {
            at[i] = Float.parseFloat(words[i + 1]);
        }
        Dialog dialog = shownDialog();
        Window window = dialog != null ? dialog.getWindow()
                : screens.isEmpty() ? null : screens.get(screens.size() - 1).get().getWindow();
        if (window == null) {
            return false;
        } else if (words[0].equals("screenshot") && n == 1) {
            screenshot(window, new File(words[1]));
        } else if (permissionRequest != null || roleRequest != null || adminRequest != null || settingsBelow != null) {
            System.out.println("  a screen of the system is on top (tap its buttons, or back)");
        } else if (words[0].equals("touch") && points && n % 2 == 0) {
            fingers(window, 100, at, at);
        } else if (words[0].equals("swipe") && points && n == 4) {
            fingers(window, 300, java.util.Arrays.copyOf(at, 2), java.util.Arrays.copyOfRange(at, 2, 4));
        } else if (words[0].equals("pinch") && points && n == 2) {
            fingers(window, 500, new float[] {at[0] - 20, at[1] - 20, at[0] + 20, at[1] + 20},
                    new float[] {at[0] - 120, at[1] - 120, at[0] + 120, at[1] + 120});
        } else {
            return false;
        }
        return true;
    }

    /** A gesture of the fingers on the window (the screen's points less the window's place), lasting its time on the phone's clock and the real one. */
    private static void fingers(Window window, long millis, float[] from, float[] to) throws InterruptedException {
        Rect place = place(window);
        float[][] inWindow = {from.clone(), to.clone()};
        for (int i = 0; i < from.length; i++) {
            inWindow[0][i] -= i % 2 == 0 ? place.left : place.top;
            inWindow[1][i] -= i % 2 == 0 ? place.left : place.top;
        }
        long end = stubs.device.PhoneTouch.gesture(window.getDecorView(), millis, inWindow[0], inWindow[1]);
        while (SystemClock.uptimeMillis() <= end) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            frame(window);
            Thread.sleep(16);
        }
    }

    /**
     * Draws the window on the display when its views have changed since they were last drawn, as the
     * phone's display draws a frame: a view that scrolls or settles on in its draw (a picker's wheel)
     * moves on. Robolectric draws no frames.
     */
    private static void frame(Window window) {
        if (window == null || !window.getDecorView().isDirty()) {
            return;
        }
        if (display == null) {
            Rect screen = window.getWindowManager().getCurrentWindowMetrics().getBounds();
            display = new Canvas(Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888));
        }
        window.getDecorView().draw(display);
    }

    /**
     * Where the window lies on the screen, as the phone's window manager places it by its gravity and
     * offsets (a dialog in the middle; Robolectric leaves every window at the screen's corner).
     */
    private static Rect place(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        Rect place = new Rect();
        Gravity.apply(attributes.gravity, window.getDecorView().getWidth(), window.getDecorView().getHeight(),
                window.getWindowManager().getCurrentWindowMetrics().getBounds(), attributes.x, attributes.y, place);
        return place;
    }

    /**
     * Saves the screen as the person sees it to a PNG file: the top screen's window drawn on a bitmap
     * of the screen's size and, when the window is a dialog's, the dialog's over it at its place (the
     * screen dimmed behind it).
     */
    private void screenshot(Window window, File file) throws Exception {
        Window top = screens.get(screens.size() - 1).get().getWindow();
        Rect screen = top.getWindowManager().getCurrentWindowMetrics().getBounds();
        Bitmap shot = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        top.getDecorView().draw(canvas);
        if (window != top) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if ((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(attributes.dimAmount, 0, 0, 0));
            }
            Rect place = place(window);
            canvas.translate(place.left, place.top);
            window.getDecorView().draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screenshot: " + file + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");
    }

    /** A person's touch on the view: a finger down and up at its centre, so touch listeners hear it and a clickable view is clicked. */
    private static void touch(View view) {
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // the click a view posts on the finger's lift
        ShadowLooper.idleMainLooper();
    }

    /**
     * The person picks the item with this title from the options menu that a toolbar under the view
     * shows (the screen's action bar), as from the toolbar or its overflow; false (the titles seen
     * added to the list) when there is none.
     */
    private static boolean pickMenuItem(View view, String title, List<String> titles) {
        if (view instanceof Toolbar) {
            Menu menu = ((Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible() && title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                    menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                    return true;
                }
                titles.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (pickMenuItem(((ViewGroup) view).getChildAt(i), title, titles)) {
                return true;
            }
        }
        return false;
    }

    /** The person's answer to the permission dialog: the permissions are granted or not, and the screen that asked is told. */
    private void answerPermissions(boolean allow) {
        String[] names = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        permissionRequest = null;
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(app).grantPermissions(names);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        permissionScreen.onRequestPermissionsResult(shadowOf(permissionScreen).getLastRequestedPermission().requestCode, names, results);
    }

    /** The person's answer to the role dialog: the app holds the role (the SMS role makes it the default SMS app) or not, and the screen that asked gets its result. */
    private void answerRole(boolean allow) {
        String role = roleRequest.getStringExtra(Intent.EXTRA_ROLE_NAME);
        if (allow) {
            shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(role);
            if (RoleManager.ROLE_SMS.equals(role)) {
                ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
            }
        }
        Intent request = roleRequest;
        roleRequest = null;
        shadowOf(roleScreen).receiveResult(request, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /**
     * The person's answer to the device admin dialog: the receiver becomes an active admin and is told it is
     * enabled, as the phone's policy service tells it, and the screen that asked gets its result.
     */
    private void answerAdmin(boolean activate) throws Exception {
        ComponentName admin = adminRequest.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName.class);
        if (activate) {
            shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
            ((BroadcastReceiver) Class.forName(admin.getClassName()).getDeclaredConstructor().newInstance())
                    .onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
        }
        Intent request = adminRequest;
        adminRequest = null;
        shadowOf(adminScreen).receiveResult(request, activate ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** On the app's settings page: its allow button grants the permissions listed; back closes the page and resumes the screen below. */
    private void settings(boolean back) throws Exception {
        if (back) {
            ActivityController<? extends Activity> below = settingsBelow;
            settingsBelow = null;
            stopped.remove(below.get());
            below.restart().resume();
            System.out.println("---- settings page closed; screen on top: " + below.get().getClass().getName());
        } else {
            shadowOf(app).grantPermissions(deniedPermissions().toArray(new String[0]));
            printSettingsPage();
        }
    }

    /** Prints the app's settings page: the permissions it lacks and its allow button. */
    private void printSettingsPage() throws Exception {
        List<String> denied = deniedPermissions();
        System.out.println("---- settings page: app permissions: " + (denied.isEmpty() ? "all allowed" : String.join(", ", denied)) + " (settings_allow_button)");
    }

    /** The dangerous permissions the app's manifest declares and the app doesn't hold (the platform's manifest gives the protection levels). */
    private List<String> deniedPermissions() throws Exception {
        Set<String> dangerous = new HashSet<>();
        XmlResourceParser platform = android.content.res.Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml");
        while (platform.next() != XmlResourceParser.END_DOCUMENT) {
            if (platform.getEventType() == XmlResourceParser.START_TAG && "permission".equals(platform.getName())
                    && (platform.getAttributeIntValue(ANDROID, "protectionLevel", 0) & PermissionInfo.PROTECTION_MASK_BASE)
                    == PermissionInfo.PROTECTION_DANGEROUS) {
                dangerous.add(platform.getAttributeValue(ANDROID, "name"));
            }
        }
        platform.close();
        List<String> denied = new ArrayList<>();
        for (String name : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (dangerous.contains(name) && app.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                denied.add(name);
            }
        }
        return denied;
    }

    /** Prints the top screen: its title and views, and a dialog shown over it. */
    private void printScreen(String what) {
        if (screens.isEmpty()) {
            System.out.println("---- " + what + ": none");
            return;
        }
        Activity activity = screens.get(screens.size() - 1).get();
        System.out.println("---- " + what + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("---- dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * The dialog shown over the top screen, or null. As on a phone, a dialog shows only over the screen
     * that made it, while that screen is on top (not covered by the settings page) and open: a closed
     * screen's dialog still says it is showing, but its window went with the screen.
     */
    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        boolean onTop = owner != null && settingsBelow == null && !screens.isEmpty() && owner == screens.get(screens.size() - 1).get();
        return onTop && dialog.isShowing() ? dialog : null;
    }

    /** Prints each server socket the service's threads listen on (fields holding a serverSocket), once, when it is bound. */
    private void printListeningSockets(Service service) {
        for (java.lang.reflect.Field field : service.getClass().getFields()) {
            try {
                Object worker = field.get(service);
                if (worker == null) {
                    continue;
                }
                Object socket = worker.getClass().getField("serverSocket").get(worker);
                if (socket instanceof java.net.ServerSocket && ((java.net.ServerSocket) socket).isBound() && listening.add(socket)) {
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
        if (v instanceof android.widget.ProgressBar && !((android.widget.ProgressBar) v).isIndeterminate()) {
            line.append(' ').append(((android.widget.ProgressBar) v).getProgress()).append('/').append(((android.widget.ProgressBar) v).getMax());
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
