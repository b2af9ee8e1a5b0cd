/*
 * Sets up the process at start-up. onCreate fills the static DeviceInfo record from the telephony
 * service, system properties, Build fields and stored settings, then starts Firebase crash
 * reporting and analytics under the user id DeviceInfo returns. It then wires logging, a
 * process-lifecycle observer for the shared SessionManager, activity callbacks and a CrashHandler
 * that receives this application. Crash-report state lives in the private "reporting" preferences:
 * setReportSent writes "report_sent", and onCreate launches a background SuspendBlock with the log
 * file when that flag is stored as false and "crash_reported" is not true. onTerminate and
 * onTrimMemory flush the file logger, and logMessage needs onCreate to have run first.
 */
package com.syneto.piceaconnector;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syneto.piceaconnector.ui.MainActivity;

import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.ActivityCallbacks;
import unnamed.ActivityTracker;
import unnamed.AppInfo;
import unnamed.AppLog;
import unnamed.AppStateListener;
import unnamed.CoroutineScopeUtils;
import unnamed.CrashHandler;
import unnamed.DataRepository;
import unnamed.DeviceInfo;
import unnamed.DeviceMonitor;
import unnamed.FileLogger;
import unnamed.LogSetup;
import unnamed.NetworkType;
import unnamed.NullChecks;
import unnamed.SessionManager;
import unnamed.SuspendBlock;
import unnamed.SystemPropertyReader;

public final class PiceaApplication extends Application {
    /**
     * Filled by onCreate from DeviceInfo.getUserId() and handed to both Crashlytics and Analytics;
     * it stays null until then.
     */
    public String userId;
    /**
     * Only initDependencies reads and sets this flag.
     */
    public boolean initialized = false;
    /**
     * Captured once when the class is initialised, before onCreate installs a CrashHandler, so it
     * holds the handler that was the default before that.
     */
    public static final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * The private "reporting" file is opened on the first getValue, so it is not read until
     * getPreferences or setReportSent needs it.
     */
    public final Lazy<SharedPreferences> preferences =
            LazyKt.lazy(() -> getSharedPreferences("reporting", MODE_PRIVATE));

    /** Sends the crash report kept from a crash, at the next start. */
    public final DataRepository reportRepository = new DataRepository(this);
    /**
     * Both Firebase fields are assigned late in onCreate; they are null before that.
     */
    public FirebaseCrashlytics firebaseCrashlytics;
    public FirebaseAnalytics firebaseAnalytics;
    public PiceaConnectorService connectorService;
    public MainActivity mainActivity;

    /**
     * Each call goes through the lazy holder, so the first call opens the file and later calls get
     * the same instance.
     */
    public final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferences.getValue();
    }

    /**
     * The initialized flag marks the first call, but super.onCreate() runs on every call.
     */
    public final void initDependencies() {
        if (!this.initialized) {
            this.initialized = true;
        }

        // onCreate reaches the framework's Application.onCreate only through this call.
        super.onCreate();
    }

    /**
     * Adds the message to the Crashlytics log of the next report. Throws if called before onCreate
     * has set firebaseCrashlytics.
     */
    public final void logMessage(String message) {
        // A null message fails here, before Crashlytics is touched.
        message.getClass();
        FirebaseCrashlytics crashlytics = this.firebaseCrashlytics;
        if (crashlytics == null) {
            NullChecks.throwUninitialized("firebaseCrashlytics");
            throw null;
        } else {
            crashlytics.log(message);
        }
    }

    @Override
    public final void onCreate() {
        // Set first, so every later step in onCreate and any code it starts sees this flavor.
        AppInfo.flavor = "enterprise";
        initDependencies();

        // The monitor runs only on Android 11 (R) and above. The tracker is registered only while
        // monitor.application is null, so a second start does not add a duplicate callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DeviceMonitor monitor = DeviceMonitor.getInstance();
            monitor.enabled = true;
            if (monitor.application == null) {
                monitor.application = this;
                this.registerActivityLifecycleCallbacks(new ActivityTracker(monitor));
            }
            monitor.start();
        }

        synchronized (FileLogger.INSTANCE) {
            // LogSetup is launched here with 0 in FileLogger's own scope, and again later with 1
            // on the default dispatcher.
            BuildersKt.launch(FileLogger.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogSetup(this, null, 0));
        }
        // Firebase must be initialised before FirebaseAnalytics.getInstance and
        // FirebaseCrashlytics.getInstance are called further down.
        FirebaseApp.initializeApp(this);

        Context applicationContext = this.getApplicationContext();
        applicationContext.getClass();
        // DeviceInfo keeps the application context, not an activity, so the reference outlives any
        // screen; each later read checks it again for null.
        DeviceInfo.context = applicationContext;
        Context context = DeviceInfo.context;
        if (context == null) {
            NullChecks.throwUninitialized("context");
            throw null;
        }
        DeviceInfo.hasGsm = context.getPackageManager().hasSystemFeature("android.hardware.telephony.gsm");
        context = DeviceInfo.context;
        if (context == null) {
            NullChecks.throwUninitialized("context");
            throw null;
        }
        context = DeviceInfo.context;
        if (context == null) {
            NullChecks.throwUninitialized("context");
            throw null;
        }
        // A null android_id leaves whatever DeviceInfo.androidId held before.
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (androidId != null) {
            DeviceInfo.androidId = androidId;
        }
        context = DeviceInfo.context;
        if (context == null) {
            NullChecks.throwUninitialized("context");
            throw null;
        }
        TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
        if (telephonyManager != null) {
            // For the SIM serial and subscriber id, a null result is stored as an empty string,
            // while a thrown exception leaves the old value. The first read catches any Exception,
            // the second only SecurityException.
            try {
                String simSerialNumber = telephonyManager.getSimSerialNumber();
                DeviceInfo.simSerialNumber = simSerialNumber == null ? "" : simSerialNumber;
            } catch (Exception e) {
                // not readable without the needed permission
            }
            try {
                String subscriberId = telephonyManager.getSubscriberId();
                DeviceInfo.subscriberId = subscriberId == null ? "" : subscriberId;
            } catch (SecurityException e) {
                // not readable without the needed permission
            }
            // The operator name is read only when the SIM is ready; on Android O and above the
            // service state must also be in service, otherwise the old value stays.
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean inService;
                        ServiceState serviceState;
                        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY
                                && (serviceState = telephonyManager.getServiceState()) != null
                                && serviceState.getState() == ServiceState.STATE_IN_SERVICE) {
                            inService = true;
                        } else {
                            inService = false;
                        }
                        if (inService) {
                            String simOperatorName = telephonyManager.getSimOperatorName();
                            simOperatorName.getClass();
                            DeviceInfo.operatorName = simOperatorName;
                        }
                    } else {
                        String simOperatorName = telephonyManager.getSimOperatorName();
                        simOperatorName.getClass();
                        DeviceInfo.operatorName = simOperatorName;
                    }
                } catch (SecurityException e) {
                    // not readable without the needed permission
                }
            }
        }
        // Empty hardware ids fall back to the stored manual settings. The IMEIs are set to "" when
        // nothing is stored, while the MEID is written and saved only when a non-empty value is
        // stored.
        if (DeviceInfo.imei.length() == 0) {
            String manualImei = DeviceInfo.getSetting("manual_imei", "");
            DeviceInfo.setImei(manualImei == null ? "" : manualImei);
        }
        if (DeviceInfo.imei2.length() == 0) {
            String manualImei2 = DeviceInfo.getSetting("manual_imei2", "");
            DeviceInfo.setImei2(manualImei2 == null ? "" : manualImei2);
        }
        if (DeviceInfo.meid.length() == 0) {
            String manualMeid = DeviceInfo.getSetting("manual_meid", "");
            if (manualMeid == null) {
                manualMeid = "";
            }
            if (manualMeid.length() > 0) {
                DeviceInfo.meid = manualMeid;
                DeviceInfo.putSetting("manual_meid", manualMeid);
                DeviceInfo.save();
            }
        }
        // Serial lookup order: the ril.serialnumber property, then Build.getSerial() on O and
        // above or Build.SERIAL before. A value that is blank or "unknown" in any letter case is
        // skipped. Every character that is not a letter or digit is removed, so "AB-12 34" becomes
        // "AB1234".
        String serial = SystemPropertyReader.get("ril.serialnumber");
        String cleanSerial;
        if (serial != null && serial.trim().length() > 0 && !serial.equalsIgnoreCase("unknown")) {
            Pattern pattern = Pattern.compile("[^0-9A-Za-z]+");
            pattern.getClass();
            cleanSerial = pattern.matcher(serial).replaceAll("");
            cleanSerial.getClass();
        } else {
            // If getSerial throws, serial keeps the property value that already failed the check,
            // so cleanSerial ends up "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    String buildSerial = Build.getSerial();
                    buildSerial.getClass();
                    serial = buildSerial;
                } catch (SecurityException e) {
                    // not readable without the needed permission
                }
            } else {
                serial = Build.SERIAL;
                serial.getClass();
            }
            if (serial != null && serial.trim().length() > 0 && !serial.equalsIgnoreCase("unknown")) {
                Pattern pattern = Pattern.compile("[^0-9A-Za-z]+");
                pattern.getClass();
                cleanSerial = pattern.matcher(serial).replaceAll("");
                cleanSerial.getClass();
            } else {
                cleanSerial = "";
            }
        }
        // A cleaned serial found at this start replaces serialNumber and is stored as
        // manual_serial, so later starts can fall back to it.
        if (cleanSerial.length() > 0) {
            DeviceInfo.serialNumber = cleanSerial;
            DeviceInfo.putSetting("manual_serial", cleanSerial);
            DeviceInfo.save();
        }
        // When no serial was found now, a previously stored manual_serial is reused and written
        // back unchanged.
        if (DeviceInfo.serialNumber.length() == 0) {
            String manualSerial = DeviceInfo.getSetting("manual_serial", "");
            if (manualSerial == null) {
                manualSerial = "";
            }
            if (manualSerial.length() > 0) {
                DeviceInfo.serialNumber = manualSerial;
                DeviceInfo.putSetting("manual_serial", manualSerial);
                DeviceInfo.save();
            }
        }
        // Lowering with Locale.ROOT keeps the brand comparisons independent of the device
        // language. Examples: "LGE" becomes "LG", "TCL" becomes "Alcatel", "ONEPLUS" becomes
        // "OnePlus", "samsung" becomes "Samsung", and an empty name stays empty.
        String buildManufacturer = Build.MANUFACTURER;
        buildManufacturer.getClass();
        String manufacturer = buildManufacturer.toLowerCase(Locale.ROOT);
        manufacturer.getClass();
        // Known brands get their usual spelling, others are capitalised
        if (!manufacturer.equals("lge") && !manufacturer.equals("lg")) {
            if (!manufacturer.equals("tct") && !manufacturer.equals("tcl")) {
                if (manufacturer.equals("agm")) {
                    manufacturer = "AGM";
                } else if (manufacturer.equals("htc")) {
                    manufacturer = "HTC";
                } else if (manufacturer.equals("mls")) {
                    manufacturer = "MLS";
                } else if (manufacturer.equals("oneplus")) {
                    manufacturer = "OnePlus";
                } else if (manufacturer.equals("blackberry")) {
                    manufacturer = "BlackBerry";
                } else if (manufacturer.length() > 0) {
                    if (manufacturer.length() == 0) {
                        manufacturer = "";
                    } else {
                        char first = Character.toUpperCase(manufacturer.charAt(0));
                        String rest = manufacturer.substring(1);
                        Locale locale = Locale.getDefault();
                        locale.getClass();
                        String lowerRest = rest.toLowerCase(locale);
                        lowerRest.getClass();
                        manufacturer = first + lowerRest;
                    }
                }
            } else {
                manufacturer = "Alcatel";
            }
        } else {
            manufacturer = "LG";
        }
        DeviceInfo.manufacturer = manufacturer;
        DeviceInfo.deviceName = DeviceInfo.resolveDeviceName();
        context = DeviceInfo.context;
        if (context == null) {
            NullChecks.throwUninitialized("context");
            throw null;
        }
        PackageManager devicePackageManager = context.getPackageManager();
        // Both GSM and CDMA give BOTH, only one of them gives that type, neither but Wi-Fi gives
        // NONE, and none of the three gives UNKNOWN.
        DeviceInfo.networkType = devicePackageManager.hasSystemFeature("android.hardware.telephony.gsm")
                && devicePackageManager.hasSystemFeature("android.hardware.telephony.cdma") ? NetworkType.BOTH
                : devicePackageManager.hasSystemFeature("android.hardware.telephony.gsm") ? NetworkType.GSM
                : devicePackageManager.hasSystemFeature("android.hardware.telephony.cdma") ? NetworkType.CDMA
                : devicePackageManager.hasSystemFeature("android.hardware.wifi") ? NetworkType.NONE : NetworkType.UNKNOWN;
        URL imageUrl = null;
        // A missing, empty or malformed "device_image" setting makes the URL constructor throw, so
        // imageUrl is stored as null.
        try {
            imageUrl = new URL(DeviceInfo.getSetting("device_image", ""));
        } catch (Exception e) {
            // no valid stored image address
        }
        DeviceInfo.imageUrl = imageUrl;
        // Everything gathered above is refreshed and saved before the user id is read.
        DeviceInfo.refresh();
        DeviceInfo.save();
        // userId must be set here, because Crashlytics and Analytics both receive it just below.
        userId = DeviceInfo.getUserId();
        FirebaseAnalytics analyticsInstance = FirebaseAnalytics.getInstance(this);
        analyticsInstance.getClass();
        this.firebaseAnalytics = analyticsInstance;
        this.firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        FirebaseCrashlytics crashlytics = this.firebaseCrashlytics;
        if (crashlytics == null) {
            NullChecks.throwUninitialized("firebaseCrashlytics");
            throw null;
        } else {
            String crashlyticsUserId = this.userId;
            if (crashlyticsUserId == null) {
                NullChecks.throwUninitialized("userId");
                throw null;
            } else {
                crashlytics.setUserId(crashlyticsUserId);
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    NullChecks.throwUninitialized("firebaseAnalytics");
                    throw null;
                } else {
                    String analyticsUserId = this.userId;
                    if (analyticsUserId == null) {
                        NullChecks.throwUninitialized("userId");
                        throw null;
                    } else {
                        analytics.setUserId(analyticsUserId);
                        FirebaseCrashlytics reportCrashlytics = this.firebaseCrashlytics;
                        if (reportCrashlytics == null) {
                            NullChecks.throwUninitialized("firebaseCrashlytics");
                            throw null;
                        } else {
                            // Sends the reports kept from earlier runs; a second call changes nothing.
                            reportCrashlytics.sendUnsentReports();
                            // AppLog is switched on only after Firebase has its user id, so its
                            // log calls start from this point.
                            AppLog.enabled = true;
                            AppLog.application = this;
                            Lifecycle sink = ProcessLifecycleOwner.get().getLifecycle();
                            // SessionManager is a process-wide instance created on first use. Its
                            // listener is added to the process lifecycle.
                            SessionManager existing = SessionManager.instance;
                            SessionManager sessionManagerInstance = existing;
                            if (existing == null) {
                                sessionManagerInstance = new SessionManager();
                                SessionManager.instance = sessionManagerInstance;
                            }

                            // The observer wraps the single SessionManager, so process foreground
                            // and background changes reach that one instance.
                            sink.addObserver(new AppStateListener(sessionManagerInstance));
                            PackageManager packageManager = this.getPackageManager();
                            CharSequence applicationLabel = packageManager.getApplicationLabel(this.getApplicationInfo());
                            applicationLabel.getClass();
                            // At each start, a banner with the app label and build is written to
                            // the log.
                            AppLog.logCall("PiceaApplication", "onCreate()", "\n\n====================================================================================================\n\nApplication name: " + applicationLabel + " (enterpriseGeneric release), Application Version: 2026.10.1 (57411)\n\n====================================================================================================\n\n");
                            AppInfo.versionName = "2026.10.1";
                            AppInfo.versionCode = 57411;
                            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                            BuildersKt.launch(CoroutineScopeUtils.scopeOf(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogSetup(this, null, 1));
                            // The defaults decide the case: with no stored flags, report_sent
                            // reads true and nothing is launched. The task runs only after
                            // report_sent has been stored as false and crash_reported is absent or
                            // false; with report_sent=false and crash_reported=true it is skipped.
                            if (!this.getPreferences().getBoolean("report_sent", true) && !this.getPreferences().getBoolean("crash_reported", false)) {
                                File logFile = FileLogger.logFile;
                                BuildersKt.launch(CoroutineScopeUtils.scopeOf(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlock(this, logFile, null, 22));
                            }

                            ActivityCallbacks activityCallbacks =
                                    new ActivityCallbacks();
                            this.registerActivityLifecycleCallbacks(activityCallbacks);
                            // Installed last, after every other step has finished; the earlier
                            // default handler is kept in defaultExceptionHandler.
                            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        AppLog.log("AppLifecycle", "App is terminated");
        // Flushing writes buffered log lines to the file before the process goes away.
        FileLogger.flush();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // onTerminate is not called on real devices, so a memory-trim callback is the other point
        // where buffered log lines get flushed.
        FileLogger.flush();
    }

    public final void setReportSent(boolean reportSent) {
        SharedPreferences prefs = this.getPreferences();
        prefs.getClass();
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        editor.putBoolean("report_sent", reportSent);
        // commit writes synchronously, so the flag is on disk before the method returns, even if a
        // crash follows right after.
        editor.commit();
    }
}
