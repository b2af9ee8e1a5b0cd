/*
 * Runs a long-lived Android service that serves clients through USB and network server threads
 * plus a connectionTask, and that keeps identification files on external storage. onCreate or
 * onStartCommand brings the service to the foreground, each start command ensures the USB thread
 * exists, and only the first start submits work to a single-thread executor. initialize registers
 * the settings listener and broadcast receivers, then starts workers according to
 * ConnectorSettings; receivers and settings changes later drive onConnectivityChanged,
 * onWifiApStateChanged, refreshWorkers and checkNetworkAndStopIfNeeded. The worker, receiver and
 * watcher fields are shared by these callbacks, and null means "not running"; refreshWorkers and
 * writeDeviceInfoFiles lock on the service instance. onDestroy undoes the registrations and stops
 * and joins the threads.
 */
package com.syneto.piceaconnector;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syneto.eraser16library.Eraser16;
import com.syneto.eraser16library.deviceAdmin;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.ComposeSmsActivity;
import com.syneto.piceaconnector.wifihotspotutils.IWifiApStateObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppUtils;
import unnamed.AudioCallback;
import unnamed.BroadcastHub;
import unnamed.CacheDispatchReceiver;
import unnamed.CommandFileObserver;
import unnamed.CommandHost;
import unnamed.ConnectorBinder;
import unnamed.ConnectorSettings;
import unnamed.FileStorageManager;
import unnamed.InitThreadFactory;
import unnamed.Assertions;
import unnamed.Logger2;
import unnamed.ReceiverCompat;
import unnamed.ServerThread;
import unnamed.SsdpServer;
import unnamed.StorageInfo;
import unnamed.StringExtensions;
import unnamed.TaskRunnable4;
import unnamed.TestReceiver;
import unnamed.UncaughtHandler;
import unnamed.WifiNetworkCallback;
import unnamed.SettingsListener;

public class PiceaConnectorService extends Service implements IWifiConnectivityObserver, IWifiApStateObserver, SettingsListener {
   /**
    * Within this class it is only ever reset to null, in initialize and again in onDestroy.
    */
   public static Locale currentLocale;
   /**
    * The same binder instance is handed to every client that binds.
    */
   public final ConnectorBinder binder = new ConnectorBinder(this);
   /**
    * Guards the one-time executor submission in onStartCommand; nothing here resets it, so later
    * start commands on the same instance never submit it again.
    */
   public final AtomicBoolean started = new AtomicBoolean(false);
   /**
    * A single worker thread, so submitted tasks run one at a time in order; onDestroy interrupts
    * it with shutdownNow.
    */
   public final ExecutorService executor = Executors.newSingleThreadExecutor(new InitThreadFactory());
   /**
    * Watches the fsprot directory; startFileWatcher replaces it, while checkNetworkAndStopIfNeeded
    * and onDestroy stop it and set it to null.
    */
   public CommandFileObserver fileWatcher;
   /**
    * Set by writeDeviceInfoFiles from the external storage state; while true,
    * checkNetworkAndStopIfNeeded only records the disconnection and tears nothing down.
    */
   public boolean storageShared;
   /**
    * Null means no network worker; code that stops it calls shutdown, then join, then sets the
    * field to null.
    */
   public ServerThread networkThread;
   /**
    * Created by onUsbStateChanged when USB is enabled and stopped with the same shutdown-then-join
    * sequence as networkThread.
    */
   public ServerThread usbThread;
   /**
    * Only set here, when a disconnect arrives while storage is shared, and then reported as a
    * crash key.
    */
   public boolean usbDisconnected;
   /**
    * Registered both with the context and with BroadcastHub in initialize, so onDestroy
    * unregisters it from both.
    */
   public CacheDispatchReceiver usbReceiver;
   /**
    * Exists only while external storage is shared; writeDeviceInfoFiles creates it and unregisters
    * it once storage is mounted again.
    */
   public CacheDispatchReceiver mediaMountedReceiver;
   public ConnectivityStatusReceiver connectivityReceiver;
   public TestReceiver wifiApReceiver;
   /**
    * True once all three USB identifiers were present at initialize, or after refreshWorkers has
    * written the device files; volatile because it is read and written from different callbacks.
    */
   public volatile boolean hasUsbDetailsSaved;
   /**
    * Null when Wi-Fi connections are disallowed; when set, it is started or stopped by the
    * connectivity and hotspot callbacks rather than by its creator.
    */
   public SsdpServer connectionTask;
   /**
    * Every start command sets this to true and nothing here clears it, so onUsbStateChanged takes
    * its shutdown branch only if other code clears the flag.
    */
   public boolean piceaconnectorUsbEnabled;
   public ConnectorSettings settings;
   /**
    * Registered only on API 29 and above by checkNetworkAndStopIfNeeded; onDestroy unregisters it
    * when both this and connectivityManager are set.
    */
   public WifiNetworkCallback networkCallback;
   public ConnectivityManager connectivityManager;

   @Override // android.app.Service
   public final IBinder onBind(Intent intent) {
      return this.binder;
   }

   @Override // android.app.Service
   public final void onCreate() {
      super.onCreate();
      Logger2.debug("PiceaConnectorService", "onCreate() service instance=" + System.identityHashCode(this));
      // On Android 8.0 and above the foreground call is made once, in onCreate; older versions
      // make it on each start command instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         startCustomForeground();
      }
   }

   @Override // android.app.Service
   public final int onStartCommand(Intent intent, int flags, int startId) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         startCustomForeground();
      }
      // Every start command re-enables USB. onUsbStateChanged() only creates a USB thread when
      // none exists, so repeated starts never run two of them.
      this.piceaconnectorUsbEnabled = true;
      onUsbStateChanged();
      // Only the call that flips the flag from false to true submits the task, so concurrent or
      // repeated starts submit it at most once per instance.
      if (!this.started.compareAndSet(false, true)) {
         return 1;
      }
      this.executor.execute(new TaskRunnable4(this, 1));
      return 1;
   }

   @Override // android.app.Service
   public final boolean onUnbind(Intent intent) {
      // Returning true asks the system to call onRebind, not onBind, when clients bind again
      // later.
      return true;
   }

   @Override // android.app.Service
   public final void onDestroy() {
      // Drops the application's reference that initialize set, so the application does not keep
      // pointing at a destroyed service.
      Application application = this.getApplication();
      ((PiceaApplication) application).connectorService = null;
      super.onDestroy();
      Logger2.notice("PiceaConnectorService", "onDestroy()", "destroy");
      currentLocale = null;
      CommandFileObserver watcher = this.fileWatcher;
      if (watcher != null) {
         watcher.stopWatching();
      }

      this.fileWatcher = null;
      // The preference listener is shared by every settings listener, so it is unregistered only
      // when this removal empties the list; this mirrors initialize, which registers it only while
      // the flag is false.
      ConnectorSettings settings = this.settings;
      if (settings != null) {
         Context applicationContext = this.getApplicationContext();
         synchronized (settings) {
            settings.listeners.remove(this);
            if (settings.listeners.isEmpty()) {
               if (settings.listenerRegistered) {
                  applicationContext.getSharedPreferences("PiceaConnectorSettings", 0).unregisterOnSharedPreferenceChangeListener(settings);
               }

               settings.listenerRegistered = false;
            }
         }
      }

      // An IllegalArgumentException from a receiver that was never registered is swallowed, so one
      // missing registration does not stop the rest of teardown.
      BroadcastHub hub = BroadcastHub.getInstance(this);
      CacheDispatchReceiver usbReceiver = this.usbReceiver;
      if (usbReceiver != null) {
         try {
            hub.unregisterReceiver(usbReceiver);
            this.unregisterReceiver(usbReceiver);
         } catch (IllegalArgumentException e) {
         }

         this.usbReceiver = null;
      }

      ConnectivityStatusReceiver connectivityReceiver = this.connectivityReceiver;
      if (connectivityReceiver != null) {
         try {
            this.unregisterReceiver(connectivityReceiver);
         } catch (IllegalArgumentException e) {
         }

         this.connectivityReceiver = null;
      }

      Logger2.trace("PiceaConnectorService", "onDestroy()", "step 1");
      TestReceiver wifiApReceiver = this.wifiApReceiver;
      if (wifiApReceiver != null) {
         try {
            this.unregisterReceiver(wifiApReceiver);
         } catch (IllegalArgumentException e) {
         }

         this.wifiApReceiver = null;
      }

      CacheDispatchReceiver mediaMountedReceiver = this.mediaMountedReceiver;
      if (mediaMountedReceiver != null) {
         try {
            this.unregisterReceiver(mediaMountedReceiver);
         } catch (IllegalArgumentException e) {
         }

         this.mediaMountedReceiver = null;
      }

      SsdpServer connectionTask = this.connectionTask;
      if (connectionTask != null) {
         connectionTask.stop();
      }

      this.connectionTask = null;
      // Both threads are told to shut down before either is joined, so they wind down together
      // instead of one after the other.
      ServerThread usbThread = this.usbThread;
      if (usbThread != null) {
         usbThread.shutdown();
      }

      ServerThread networkThread = this.networkThread;
      if (networkThread != null) {
         networkThread.shutdown();
      }

      Logger2.trace("PiceaConnectorService", "onDestroy()", "middle onDestroy");

      // join blocks onDestroy until each thread ends; an interrupt during the first join skips the
      // second join and leaves usbThread set, and the exception is reported.
      try {
         Thread usbWorker = this.usbThread;
         if (usbWorker != null) {
            usbWorker.join();
         }

         this.usbThread = null;
         Thread networkWorker = this.networkThread;
         if (networkWorker != null) {
            networkWorker.join();
         }
      } catch (InterruptedException e) {
         Logger2.traceError("PiceaConnectorService", "onDestroy()", "InterruptedException", e);
         this.reportException(e);
      }

      // The callback exists only if checkNetworkAndStopIfNeeded registered it; the field is
      // cleared in finally even when unregistering fails.
      if (this.connectivityManager != null && this.networkCallback != null) {
         Logger2.trace("PiceaConnectorService", "onDestroy()", "mConnManager != null && mNetworkCallback != null");

         try {
            ConnectivityManager manager = this.connectivityManager;
            WifiNetworkCallback callback = this.networkCallback;
            manager.unregisterNetworkCallback(callback);
         } catch (IllegalArgumentException e) {
            Logger2.traceError("PiceaConnectorService", "onDestroy()", "IllegalArgumentException", e);
         } finally {
            this.networkCallback = null;
         }
      }

      // Interrupts a running executor task and discards any queued ones, so initialization cannot
      // continue after teardown.
      this.executor.shutdownNow();
      // While this package is still the default SMS app, the enabled state of ComposeSmsActivity
      // is changed on the way out.
      if (Objects.equals(this.getPackageName(), Telephony.Sms.getDefaultSmsPackage(this))) {
         Logger2.trace("PiceaConnectorService", "onDestroy()", "We are still default SMS app, Reset to default");
         this.getPackageManager().setComponentEnabledSetting(new ComponentName(this, ComposeSmsActivity.class), 2, 0);
      }

      Logger2.trace("PiceaConnectorService", "onDestroy()", "finished");
   }

   /**
    * Precondition: settings must already be set, because it is dereferenced below without a null
    * check. The method publishes this service to the application, then registers listeners and
    * receivers, then starts workers as settings allow.
    */
   public final void initialize() {
      Application application = this.getApplication();
      ((PiceaApplication) application).connectorService = this;
      currentLocale = null;
      Thread thread = Thread.currentThread();
      // Wraps the current thread's existing handler, so the UncaughtHandler receives both the
      // previous handler and this service.
      thread.setUncaughtExceptionHandler(new UncaughtHandler(thread.getUncaughtExceptionHandler(), this));
      if (!Objects.equals(this.getPackageName(), Telephony.Sms.getDefaultSmsPackage(this))) {
         Telephony.Sms.getDefaultSmsPackage(this);
      }

      // WifiConfiguration.SSID holds quoted names, so quotes are stripped before caching; for
      // example "\"Office\"" is stored as "Office". Entries with no SSID are skipped, and nothing
      // is saved when the list is null.
      WifiManager wifiManager = (WifiManager) this.getSystemService("wifi");
      boolean adminActive = false;
      if (wifiManager != null) {
         List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
         if (configuredNetworks != null) {
            ArrayList<String> ssids = new ArrayList<>();
            for (WifiConfiguration configuration : configuredNetworks) {
               String ssid = configuration.SSID;
               if (ssid != null) {
                  ssids.add(StringExtensions.replaceAllOccurrences(ssid, "\"", "", false));
               }
            }

            this.settings.setCachedNetworks(ssids);
            this.settings.save(this);
         }
      }

      // The flag makes the preference listener register only once, however many settings listeners
      // are added; onDestroy removes it again when the list becomes empty.
      ConnectorSettings settings = this.settings;
      Context applicationContext = this.getApplicationContext();
      synchronized (settings) {
         settings.listeners.add(this);
         if (!settings.listenerRegistered) {
            applicationContext.getSharedPreferences("PiceaConnectorSettings", 0).registerOnSharedPreferenceChangeListener(settings);
         }

         settings.listenerRegistered = true;
      }

      // All three identifiers must be present; if any one is missing, refreshWorkers writes the
      // device files later, once at least one of them appears.
      this.hasUsbDetailsSaved = this.settings.getDeviceVid() != null
            && this.settings.getDevicePid() != null
            && this.settings.getDeviceUsbSerial() != null;

      // One receiver handles power disconnect, USB state and the custom client-removed action; on
      // API 33 and above registration goes through ReceiverCompat instead of registerReceiver.
      IntentFilter usbFilter = new IntentFilter("android.intent.action.ACTION_POWER_DISCONNECTED");
      usbFilter.addAction("android.hardware.usb.action.USB_STATE");
      usbFilter.addAction("com.syneto.piceaconnector.DPADBCLIENTREMOVED");
      CacheDispatchReceiver usbReceiver = new CacheDispatchReceiver();
      usbReceiver.service = this;
      this.usbReceiver = usbReceiver;
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= 33) {
         ReceiverCompat.registerUsbReceiver(this, usbReceiver, usbFilter);
      } else {
         this.registerReceiver(usbReceiver, usbFilter);
      }

      BroadcastHub hub = BroadcastHub.getInstance(this);
      // The same receiver also listens on the in-process hub for the stop action, which is why
      // onDestroy unregisters it from the hub as well as from the context.
      hub.registerReceiver(this.usbReceiver, new IntentFilter("STOP_SERVICE_ACTION"));

      ConnectivityStatusReceiver connectivityReceiver = new ConnectivityStatusReceiver(this);
      this.connectivityReceiver = connectivityReceiver;
      if (sdk >= 33) {
         ReceiverCompat.registerConnectivityReceiver(this, connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      } else {
         this.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      }

      TestReceiver wifiApReceiver = new TestReceiver(21, this, false);
      this.wifiApReceiver = wifiApReceiver;
      if (sdk >= 33) {
         ReceiverCompat.registerWifiApReceiver(this, wifiApReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
      } else {
         this.registerReceiver(wifiApReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
      }

      // The network worker starts only when Wi-Fi use is allowed; refreshWorkers later adds it or
      // removes it when that setting changes.
      if (this.settings.isWifiAllowed()) {
         (this.networkThread = new ServerThread(this, 38579, true)).start();
      }

      if (this.settings.isWifiConnectionAllowed()) {
         if (this.connectionTask == null) {
            this.connectionTask = new SsdpServer(this);
         }

         // Calling the connectivity handler right away starts or stops the task for the current
         // network state rather than waiting for the next broadcast.
         this.onConnectivityChanged();
      }

      // Any failure while querying device policy is logged and reported and leaves adminActive
      // false, so no activity is launched.
      try {
         Object policyService = this.getSystemService("device_policy");
         adminActive = ((DevicePolicyManager) policyService).isAdminActive(new ComponentName(this, deviceAdmin.class));
      } catch (Exception e) {
         Logger2.error("isDeviceAdminActive e:" + e);
         this.reportException(e);
      }

      // The activity is started only when the deviceAdmin component is an active device admin,
      // with the class name resolved inside this package.
      if (adminActive) {
         Intent intent = new Intent("android.intent.action.MAIN");
         intent.setClassName(this.getPackageName(), Eraser16.class.getName());
         intent.setFlags(272629760);
         this.startActivity(intent);
      }
   }

   /**
    * On API 26 and above, when the notification manager is available, the channel is created
    * before a notification that uses it is built. If the manager cannot be obtained, the second
    * builder runs with no channel id.
    */
   public final Notification buildNotification() {
      Object systemService = this.getSystemService("notification");
      NotificationManager manager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
      int sdk = Build.VERSION.SDK_INT;
      int icon = R.drawable.ic_notification;
      if (sdk >= 26 && manager != null) {
         // The channel is built with one importance value and then set to another before it is
         // created.
         NotificationChannel channel = new NotificationChannel("piceaone_service", "AcmeOne Service", 4);
         channel.setImportance(2);
         channel.setLockscreenVisibility(0);
         manager.createNotificationChannel(channel);
         Resources resources = this.getResources();
         // Fall back to a system icon when the notification drawable cannot be loaded
         int smallIcon = resources.getDrawable(R.drawable.ic_notification, null) == null
               ? android.R.drawable.stat_sys_warning : icon;
         NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "piceaone_service");
         builder.setSmallIcon(smallIcon);
         builder.setOngoing(true);
         builder.setContentTitle("Acme Connector");
         builder.setContentText("Running in background");
         builder.setCategory("service");
         return builder.build();
      }

      // Pre-channel path: priority is set on the notification itself, since there is no channel to
      // carry importance.
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, (String) null);
      builder.setSmallIcon(R.drawable.ic_notification);
      builder.setContentTitle("Acme Connector");
      builder.setContentText("Running in background");
      builder.setOngoing(true);
      builder.setPriority(-1);
      builder.setCategory("service");
      return builder.build();
   }

   /**
    * On API 31 and above the method returns without going to the foreground unless it finds a
    * running process with this package name and importance 100. Any exception, such as the system
    * refusing the foreground start, is logged, and the service keeps running in the background.
    */
   public final void startCustomForeground() {
      try {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 on, only go to the foreground while our process is itself in the foreground
            Object systemService = this.getSystemService("activity");
            ActivityManager manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
            if (manager == null) {
               return;
            }

            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
               return;
            }

            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
            ActivityManager.RunningAppProcessInfo info;
            // The loop ends with a return when the list runs out; it falls through only on a
            // matching process, whose importance must be 100.
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               info = iterator.next();
            } while (!Objects.equals(info.processName, this.getPackageName()) || info.importance != 100);
         }

         // Uses notification id 1 every time, so repeated calls update one notification instead of
         // adding more.
         Notification notification = this.buildNotification();
         // From API 29 the foreground start names the service type instead of plain
         // startForeground().
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
         } else {
            this.startForeground(1, notification);
         }

         Logger2.debug("PiceaConnectorService", "startCustomForeground() success");
      } catch (Exception e) {
         Logger2.warn("PiceaConnectorService", "startCustomForeground() failed:" + e.getMessage());
      }
   }

   /**
    * Reconciles the network thread and connectionTask with the current settings: each worker is
    * created when it is missing and allowed, and removed when it exists but is no longer allowed.
    * For example, if Wi-Fi use is turned off while networkThread runs, the thread is shut down,
    * joined and set to null. Synchronized so concurrent setting changes cannot create two workers.
    */
   public final synchronized void refreshWorkers() {
      boolean networkThreadStarted = false;
      if (this.networkThread == null) {
         if (this.settings.isWifiAllowed()) {
            (this.networkThread = new ServerThread(this, 38579, true)).start();
            networkThreadStarted = true;
         }
      }

      // A thread created just above is already allowed, so the flag only skips a removal check
      // that could not apply.
      if (!networkThreadStarted && this.networkThread != null) {
         if (!this.settings.isWifiAllowed()) {
            ServerThread networkThread = this.networkThread;
            networkThread.shutdown();

            try {
               Thread worker = this.networkThread;
               worker.join();
            } catch (InterruptedException e) {
               // After an interrupted join the field is still cleared in finally, so a later call
               // may start a new thread while the old one is still ending.
               this.reportException(e);
            } finally {
               this.networkThread = null;
            }
         }
      }

      boolean connectionTaskCreated = false;
      if (this.connectionTask == null) {
         if (this.settings.isWifiConnectionAllowed()) {
            this.connectionTask = new SsdpServer(this);
            connectionTaskCreated = true;
         }
      }

      if (!connectionTaskCreated && this.connectionTask != null) {
         if (!this.settings.isWifiConnectionAllowed()) {
            this.connectionTask.stop();
            this.connectionTask = null;
         }
      }

      // Runs the connectivity handler after any change so that a newly created task is started or
      // stopped for the current network.
      this.onConnectivityChanged();
      if (!this.hasUsbDetailsSaved) {
         // Returns only when all three identifiers are missing; any single one present is enough
         // to write the device files once and set the flag.
         if (this.settings.getDeviceVid() == null
               && this.settings.getDevicePid() == null
               && this.settings.getDeviceUsbSerial() == null) {
            return;
         }

         this.writeDeviceInfoFiles();
         this.hasUsbDetailsSaved = true;
      }
   }

   @Override // java.lang.Object
   public final void finalize() {
   }

   /**
    * Creates the fsprot directory inside the app's external data folder and puts a fresh
    * CommandFileObserver on it, with a CommandHost whose approval flags are set to true. A plain
    * file with that name is deleted first, because mkdirs cannot create a directory over it.
    */
   public final void startFileWatcher() {
      File baseDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.syneto.piceaconnector/files");
      File fsprotDir = new File(baseDir, "fsprot");
      boolean isDirectory = fsprotDir.isDirectory();
      boolean exists = fsprotDir.exists();
      boolean created = false;
      if (exists && !isDirectory) {
         FileStorageManager storageManager = new FileStorageManager(this, 1);
         storageManager.deletePath(fsprotDir.getAbsolutePath());
         isDirectory = false;
      }

      // mkdirs returns false when the directory already exists, so isDirectory keeps the existing
      // directory path working.
      if (fsprotDir.mkdirs() || isDirectory) {
         // Any previous watcher is stopped first, so two observers never watch the same directory.
         CommandFileObserver previous = this.fileWatcher;
         if (previous != null) {
            previous.stopWatching();
            this.fileWatcher = null;
         }

         String path = fsprotDir.getAbsolutePath();
         CommandFileObserver observer = new CommandFileObserver(path, 1160);
         observer.connector = this;
         observer.watchDir = path;
         CommandHost host = new CommandHost(this);
         observer.protocol = host;
         host.userApproved = true;
         host.trustAllRequests = true;
         observer.service = this;
         this.fileWatcher = observer;
         observer.startWatching();
         File startedFile = new File(fsprotDir, "started.dat");

         try {
            created = startedFile.createNewFile();
         } catch (IOException e) {
            this.reportException(e);
         }

         // A media scan is requested only when started.dat was newly created, not when it already
         // existed.
         if (created) {
            Context baseContext = this.getBaseContext();
            baseContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(startedFile)));
         }
      }
   }

   /**
    * While storage is shared, this only records that USB went away. Otherwise it stops the USB
    * thread and the file watcher and empties fsprot. It then stops the service if Wi-Fi use is
    * disallowed, or else watches Wi-Fi so the service can stop later.
    */
   public final void checkNetworkAndStopIfNeeded() {
      if (this.storageShared) {
         this.usbDisconnected = true;
         return;
      }

      ServerThread usbThread = this.usbThread;
      NetworkInfo info = null;
      if (usbThread != null) {
         usbThread.shutdown();

         try {
            Thread worker = this.usbThread;
            // If join is interrupted, the exception is reported and usbThread stays set, so
            // onUsbStateChanged will not create a replacement.
            worker.join();
            this.usbThread = null;
         } catch (InterruptedException e) {
            this.reportException(e);
         }
      }

      CommandFileObserver watcher = this.fileWatcher;
      if (watcher != null) {
         watcher.stopWatching();
         this.fileWatcher = null;
      }

      this.removeStaleFsProtFiles();
      if (this.settings.isWifiAllowed()) {
         // An existing networkCallback means watching is already set up, so nothing more is done.
         if (this.networkCallback == null) {
            this.connectivityManager = (ConnectivityManager) this.getSystemService("connectivity");
            WifiManager wifiManager = (WifiManager) this.getSystemService("wifi");
            // API 29 and above registers a default-network callback and lets it decide later;
            // older versions check the Wi-Fi network once, right now.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               WifiNetworkCallback callback = this.networkCallback = new WifiNetworkCallback(this, wifiManager);
               ConnectivityManager manager = this.connectivityManager;
               if (manager != null) {
                  manager.registerDefaultNetworkCallback(callback);
               }
            } else {
               ConnectivityManager manager = this.connectivityManager;
               if (manager != null) {
                  info = manager.getNetworkInfo(1);
               }

               // Without network info it fails the assertion and returns without stopping the
               // service.
               if (info == null) {
                  Assertions.fail("Required value was null.");
                  return;
               }

               // Below API 29 the service stops itself only when Wi-Fi is not connected and
               // AudioCallback's state is not 3.
               if (!info.isConnected() && new AudioCallback(this).getState() != 3) {
                  this.stopSelf();
               }
            }
         }
      } else {
         this.stopSelf();
      }
   }

   /**
    * Deletes every entry inside fsprot through FileStorageManager but keeps the directory itself;
    * a missing directory or a null listing is a no-op.
    */
   public final void removeStaleFsProtFiles() {
      File baseDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.syneto.piceaconnector/files");
      File fsprotDir = new File(baseDir, "fsprot");
      if (fsprotDir.exists()) {
         File[] files = fsprotDir.listFiles();
         if (files != null) {
            FileStorageManager storageManager = new FileStorageManager(this, 1);
            for (File file : files) {
               storageManager.deletePath(file.toString());
            }
         }
      }
   }

   /**
    * Holds the same lock as refreshWorkers, which calls it. When storage is mounted it writes
    * deviceinfo.xml and the androidid_ and androidci_ marker files. When storage is shared it
    * waits for a mount broadcast instead. Any other storage state does nothing.
    */
   public final void writeDeviceInfoFiles() {
      synchronized (this) {
         String externalStorageState = Environment.getExternalStorageState();
         if ("mounted".equals(externalStorageState)) {
            this.storageShared = false;
            File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.syneto.piceaconnector/files");
            String dataPath = dataDir.getAbsolutePath();
            FileStorageManager storageManager = new FileStorageManager(this, 1);
            ArrayList storages = storageManager.listStorages();
            int size = storages.size();
            int index = 0;
            // Remove copies of the data directory left on other storages
            while (index < size) {
               Object storage = storages.get(index);
               index++;
               // Builds the same relative path on each storage the manager lists; the storage
               // holding our own data directory compares equal and is skipped.
               String otherPath = ((StorageInfo) storage).path + "/Android/data/com.syneto.piceaconnector/files";
               // Only data directories on other storages are touched. Their parent,
               // ".../Android/data/com.syneto.piceaconnector", is deleted as a whole.
               if (otherPath.compareTo(dataPath) != 0) {
                  File otherDir = new File(otherPath);
                  if (otherDir.isDirectory() && otherDir.exists()) {
                     File parentFile = otherDir.getParentFile();
                     if (parentFile != null) {
                        storageManager.deletePath(parentFile.getAbsolutePath());
                     }
                  }
               }
            }

            // mkdirs is false for an existing directory, so isDirectory lets the write go ahead in
            // that case.
            if (dataDir.mkdirs() || dataDir.isDirectory()) {
               Context baseContext = this.getBaseContext();
               // ByteBuffer.array() returns the whole backing array, so the file receives every
               // byte of it whatever the buffer's position or limit.
               ByteBuffer deviceInfo = AppUtils.fillDeviceInfo(baseContext, true, true);
               File infoFile = new File(dataDir, "deviceinfo.xml");
               if (infoFile.exists()) {
                  infoFile.delete();
               }

               FileOutputStream stream = null;

               // On an IOException the stream is closed and the partly written file deleted; a
               // FileNotFoundException is only reported. The scan broadcast below is sent either
               // way.
               try {
                  stream = new FileOutputStream(infoFile);
                  stream.write(deviceInfo.array());
                  stream.flush();
                  stream.close();
               } catch (FileNotFoundException e) {
                  this.reportException(e);
               } catch (IOException e) {
                  if (stream != null) {
                     try {
                        stream.close();
                        infoFile.delete();
                     } catch (IOException ignored) {
                     }
                  }

                  this.reportException(e);
               }

               this.getBaseContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(infoFile)));
               String androidId = Settings.Secure.getString(this.getContentResolver(), "android_id");
               Object phoneService = this.getSystemService("phone");
               TelephonyManager telephonyManager = phoneService instanceof TelephonyManager ? (TelephonyManager) phoneService : null;
               String imei;

               try {
                  // getImei is used from API 26 and getDeviceId below that; a missing
                  // TelephonyManager or a SecurityException leaves imei null, and the
                  // SecurityException is reported.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                     imei = telephonyManager != null ? telephonyManager.getImei() : null;
                  } else if (telephonyManager != null) {
                     imei = telephonyManager.getDeviceId();
                  } else {
                     imei = null;
                  }
               } catch (SecurityException e) {
                  Logger2.error("handleRequestGetDeviceInfo: telephonyManager.getDeviceId exception: " + e.getMessage());
                  this.reportException(e);
                  imei = null;
               }

               if (imei != null) {
                  // A 14-digit value gains a Luhn check digit, scanning from the right and
                  // doubling every second digit starting with the last. For "49015420323751", the
                  // doubled digits contribute 30 and the others 22, giving 52; 52*9 = 468, so "8"
                  // is appended.
                  if (imei.length() == 14) {
                     // Append the Luhn check digit
                     int length = imei.length();
                     int parity = length % 2;
                     int sum = 0;

                     for (; length > 0; length--) {
                        int digit = Character.getNumericValue(imei.charAt(length - 1));
                        if (parity == length % 2) {
                           digit *= 2;
                        }

                        sum = digit % 10 + digit / 10 + sum;
                     }

                     imei = imei + String.valueOf(sum * 9 % 10);
                  }

                  // Shift every character; give up when the result leaves the lowercase range
                  StringBuilder builder = new StringBuilder();
                  int length = imei.length();
                  int position = 0;

                  while (true) {
                     if (position >= length) {
                        imei = builder.toString();
                        break;
                     }

                     int shifted = imei.charAt(position) + 53;
                     if (shifted > 122) {
                        imei = null;
                        break;
                     }

                     builder.append((char) shifted);
                     position++;
                  }
               }

               // Markers whose suffix after the 10-character prefix differs from the current value
               // are deleted and rescanned. A null androidId or imei makes every marker of that
               // kind count as stale.
               File[] files = dataDir.listFiles();
               if (files != null) {
                  for (File file : files) {
                     String name = file.getName();
                     if (StringExtensions.startsWithOptionalCase(name, "androidid_", false)) {
                        if (!name.substring(10).equals(androidId) && file.delete()) {
                           Context context = this.getBaseContext();
                           context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        }
                     } else if (StringExtensions.startsWithOptionalCase(name, "androidci_", false) && !name.substring(10).equals(imei)
                           && file.delete()) {
                        Context context = this.getBaseContext();
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                     }
                  }
               }

               // A null androidId still builds a File object, but the null check keeps it from
               // being created.
               File androidIdFile = new File(dataDir, "androidid_" + androidId);
               if (!androidIdFile.exists() && androidId != null) {
                  try {
                     if (androidIdFile.createNewFile()) {
                        Context context = this.getBaseContext();
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(androidIdFile)));
                     }
                  } catch (IOException e) {
                     this.reportException(e);
                  }
               }

               // Only a successfully shifted identifier gets a marker, so a null imei leaves no
               // androidci_ file behind.
               if (imei != null) {
                  File imeiFile = new File(dataDir, "androidci_" + imei);
                  if (!imeiFile.exists()) {
                     try {
                        if (imeiFile.createNewFile()) {
                           Context context = this.getBaseContext();
                           context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imeiFile)));
                        }
                     } catch (IOException e) {
                        this.reportException(e);
                     }
                  }
               }

               // Once the files are written, the mount receiver from the shared-storage branch is
               // no longer needed and is unregistered.
               CacheDispatchReceiver receiver = this.mediaMountedReceiver;
               if (receiver != null) {
                  this.unregisterReceiver(receiver);
                  this.mediaMountedReceiver = null;
               }
            }
         } else if ("shared".equals(externalStorageState)) {
            this.storageShared = true;
            // Registers the mount receiver only once; MEDIA_MOUNTED broadcasts carry file: URIs,
            // so the filter needs that data scheme to match.
            if (this.mediaMountedReceiver == null) {
               this.mediaMountedReceiver = new CacheDispatchReceiver(this);
               IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
               filter.addDataScheme("file");
               CacheDispatchReceiver receiver = this.mediaMountedReceiver;
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                  ReceiverCompat.registerMediaMountedReceiver(this, receiver, filter);
               } else {
                  this.registerReceiver(receiver, filter);
               }
            }
         }
      }
   }

   /**
    * Does nothing without a connectionTask. Settings are checked first, then AudioCallback state
    * 3, then the Wi-Fi state. DISCONNECTING and DISCONNECTED stop the task; CONNECTED starts it,
    * subject to the SSID filter. Other states, or missing manager or network info, leave it as it
    * is.
    */
   @Override
   public final void onConnectivityChanged() {
      if (this.connectionTask != null) {
         if (!this.settings.isWifiConnectionAllowed()) {
            this.connectionTask.stop();
            return;
         }

         if (new AudioCallback(this).getState() == 3) {
            this.connectionTask.start();
            return;
         }

         ConnectivityManager manager = (ConnectivityManager) this.getSystemService("connectivity");
         if (manager != null) {
            NetworkInfo networkInfo = manager.getNetworkInfo(1);
            if (networkInfo != null) {
               NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
               // DISCONNECTING does not return, but none of the following checks can match it, so
               // the only effect is the stop.
               if (detailedState == NetworkInfo.DetailedState.DISCONNECTING) {
                  this.connectionTask.stop();
               }

               if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                  this.connectionTask.stop();
                  return;
               }

               if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                  if (this.settings.isWifiSsidFilterSet()) {
                     WifiManager wifiManager = (WifiManager) this.getSystemService("wifi");
                     String ssid;
                     WifiInfo connectionInfo;
                     if (wifiManager != null && (connectionInfo = wifiManager.getConnectionInfo()) != null) {
                        ssid = connectionInfo.getSSID();
                     } else {
                        ssid = null;
                     }

                     // getSSID returns a quoted name, so quotes are stripped to match the unquoted
                     // filter entries; for example "\"Lab\"" becomes "Lab" and matches a filter
                     // "Lab".
                     String plainSsid = ssid != null ? StringExtensions.replaceAllOccurrences(ssid, "\"", "", false) : ssid;
                     if (this.settings.getSsidFilters().contains(plainSsid)) {
                        this.connectionTask.start();
                     } else {
                        this.connectionTask.stop();
                     }

                     return;
                  }

                  this.connectionTask.start();
               }
            }
         }
      }
   }

   /**
    * Does nothing without a connectionTask; a disallowing setting stops it first. States 0 and 1
    * stop the task, state 3 starts it, and any other state leaves it unchanged.
    */
   @Override
   public final void onWifiApStateChanged(int state) {
      if (this.connectionTask != null) {
         if (!this.settings.isWifiConnectionAllowed()) {
            this.connectionTask.stop();
            return;
         }

         if (state == 0) {
            this.connectionTask.stop();
            return;
         }

         if (state == 1) {
            this.connectionTask.stop();
            return;
         }

         if (state == 3) {
            this.connectionTask.start();
         }
      }
   }

   /**
    * When enabled, it creates and starts a USB thread only if none exists, so repeated calls keep
    * a single thread. When disabled, it shuts down and joins the existing thread and then clears
    * it; an interrupted join leaves the field set.
    */
   public final void onUsbStateChanged() {
      Logger2.debug("PiceaConnectorService", "onUsbStateChanged()");
      ServerThread usbThread = this.usbThread;
      if (this.piceaconnectorUsbEnabled) {
         if (usbThread == null) {
            (this.usbThread = new ServerThread(this, 38578, false)).start();
         }
      } else if (usbThread != null) {
         usbThread.shutdown();

         try {
            Thread worker = this.usbThread;
            worker.join();
            this.usbThread = null;
         } catch (InterruptedException e) {
            this.reportException(e);
         }
      }
   }

   /**
    * Attaches the four service flags to the Crashlytics report as custom keys before recording the
    * exception, so each report shows the connection state at failure time; the storageShared value
    * is stored under the key m_createIdentifiersToDiskAtMount.
    */
   public final void reportException(Exception exception) {
      HashMap<String, String> values = new HashMap<>();
      values.put("m_createIdentifiersToDiskAtMount", String.valueOf(this.storageShared));
      values.put("m_usbDisconnected", String.valueOf(this.usbDisconnected));
      values.put("m_hasUsbDetailsSaved", String.valueOf(this.hasUsbDetailsSaved));
      values.put("m_piceaconnectorUsbEnabled", String.valueOf(this.piceaconnectorUsbEnabled));
      if (values.isEmpty()) {
         FirebaseCrashlytics.getInstance().recordException(exception);
         return;
      }

      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      CustomKeysAndValues.Builder holder = new CustomKeysAndValues.Builder();
      // Entries with null values are skipped, so only non-null strings reach the custom keys
      // builder.
      for (String key : values.keySet()) {
         String value = values.get(key);
         if (value != null) {
            holder.putString(key, value);
         }
      }

      crashlytics.setCustomKeys(holder.build());
      crashlytics.recordException(exception);
   }
}
