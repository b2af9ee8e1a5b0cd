/*
 * Shows a USB connection status screen and keeps it in step with the connector service and with
 * USB, battery and session broadcasts. onCreate wipes stored preferences when the app identifier
 * has changed, lets only the task-root instance continue, starts the service, builds the layout
 * and registers receivers. onStart then binds to the service once every required permission is
 * granted, and onStop unbinds. Status changes go through setUsbStatus, which stores the state,
 * redraws through setupView and posts a ConnectionStateTask on uiHandler. handleConnectionIntent
 * asks the bound service whether any socket client is attached and, if one is, sends a connected
 * broadcast on the local hub.
 */
package com.syneto.piceaconnector.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syneto.helpermodule.pbkuikit.components.PBKImageView;
import com.syneto.piceaconnector.PiceaApplication;
import com.syneto.piceaconnector.PiceaConnectorService;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;

import java.util.ArrayList;

import unnamed.AbstractTask;
import unnamed.ActivityTracker;
import unnamed.BaseActivity;
import unnamed.BroadcastHub;
import unnamed.ConnectionState;
import unnamed.ConnectionStateTask;
import unnamed.DeviceInfo;
import unnamed.DeviceMonitor;
import unnamed.DiagnosticsLogger;
import unnamed.Logger2;
import unnamed.MainActivityReceiver;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import unnamed.ReceiverCompat;
import unnamed.ConnectorBinder;
import unnamed.ServerThread;

public final class MainActivity extends BaseActivity implements ServiceConnection {
    /**
     * Changed only by a "session_ongoing" extra or by a restore from saved state. An intent
     * without that extra leaves the current value as it is.
     */
    public boolean diagnosticSessionOngoing;

    /**
     * Set by onServiceConnected and cleared in onServiceDisconnected, onStop and onDestroy. While
     * it is null, handleConnectionIntent logs that the service is not ready and skips the socket
     * check.
     */
    public PiceaConnectorService connectorService;

    public FrameLayout baseConnectionView;
    public TextView statusTextView;
    public ProgressBar statusProgressBar;

    public TextView usbConnectionTextView;
    public PBKImageView statusImageView;
    public ProgressBar progressBar;

    /**
     * Set once a permission request is made, so that later onStart calls do not ask again.
     * onRequestPermissionsResult resets it.
     */
    public boolean permissionRequested;
    public boolean connectingStarted;
    public boolean acPlugged;
    public boolean usbPlugged;
    public boolean usbConnected;
    public boolean socketConnected;
    /**
     * Once this is true, setupView returns at once and the status views are no longer updated. No
     * code in this class sets it back to false.
     */
    public boolean statusFrozen;
    /**
     * Tracks whether onStart or the permission callback called bindService, so that onStop unbinds
     * only a binding it made.
     */
    public boolean serviceBound;

    /**
     * Starts as DISCONNECTED, so a restored CONNECTING state counts as a fresh transition in
     * setUsbStatus.
     */
    public ConnectionState usbStatus = ConnectionState.DISCONNECTED;

    /**
     * Holds only the pending ConnectionStateTask, because setUsbStatus clears every callback on
     * this handler before it posts a new one.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler delayHandler = new Handler(Looper.getMainLooper());

    public BroadcastHub localBroadcastManager;
    /**
     * This receiver is registered on the local hub for connection changes and with the platform
     * for battery and USB state. The two receivers differ only by their second constructor
     * argument.
     */
    public final MainActivityReceiver usbConnectionReceiver = new MainActivityReceiver(this, 1);
    public final MainActivityReceiver sessionStatusReceiver = new MainActivityReceiver(this, 0);

    public final void setUsbStatus(final ConnectionState status) {
        // Reads the previous state before it is overwritten, so connectingStarted flips only on a
        // move into CONNECTING. For example, DISCONNECTED to CONNECTING sets it, but a repeated
        // CONNECTING does not.
        ConnectionState usbStatus = this.usbStatus;
        if (usbStatus != ConnectionState.CONNECTING && status == ConnectionState.CONNECTING) {
            connectingStarted = true;
        }
        this.usbStatus = status;
        // Removes any task still pending from an earlier call, so only the task for the newest
        // state runs.
        uiHandler.removeCallbacksAndMessages(null);
        setupView();
        int sdkInt = Build.VERSION.SDK_INT;
        int millis = 0;
        int delay = 0;
        // On API 33 and above the task gets 250 and is posted at once. Below that it gets 750 and
        // is posted 150 ms later.
        if (sdkInt >= 33) {
            millis = 250;
            delay = 0;
        } else {
            millis = 750;
            delay = 150;
        }
        uiHandler.postDelayed(new ConnectionStateTask(this, millis, 0), delay);
    }

    public final void handleConnectionIntent(Intent connectionIntent) {

        // A null intent, such as the one from onServiceConnected, keeps the current session flag.
        if (connectionIntent != null && connectionIntent.hasExtra("session_ongoing")) {
            diagnosticSessionOngoing
                    = connectionIntent.getBooleanExtra("session_ongoing", false);
        }
        PiceaConnectorService service = connectorService;

        if (service != null) {
            Logger2.log("PiceaConnectorService", "isPcClientConnected()");
            // The connection counts as established when the service's usbThread exists and has at
            // least one entry in its clients list. An empty list or a missing thread gives false.
            ServerThread thread = service.usbThread;
            boolean connected = false;

            if (thread != null) {
                ArrayList arrayList = thread.clients;
                if (arrayList.size() > 0) {
                    connected = true;
                }
            }
            Boolean result = connected;

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("connected: ");
            stringBuilder.append(result);
            String msg = stringBuilder.toString();


            if (DiagnosticsLogger.instance == null) {
                DiagnosticsLogger.instance = new DiagnosticsLogger();
            }
            Logger2.debug("MainActivity", "handleConnectionIntent()", msg);
            DiagnosticsLogger.instance.getClass();

            // Only a positive result is broadcast. This method never sends a connected=false
            // event.
            if (result) {
                if (DiagnosticsLogger.instance == null) {
                    DiagnosticsLogger.instance = new DiagnosticsLogger();
                }
                Logger2.debug("MainActivity", "handleConnectionIntent()", "Socket connection established");
                DiagnosticsLogger.instance.getClass();

                // usbConnectionReceiver is registered for this action on the same local hub in
                // onCreate, so this activity also receives its own broadcast.
                Intent intent = new Intent("com.syneto.piceaconnector.enterprise.DP_CONNECTION_CHANGED");
                intent.putExtra("connected", true);

                BroadcastHub broadcastManager = localBroadcastManager;
                if (broadcastManager != null) {
                    broadcastManager.sendBroadcast(intent);
                } else {
                    Logger2.warn("MainActivity", "handleConnectionIntent()",
                            "LocalBroadcastManager is null — skipping broadcast");
                }
            }
        } else {
            if (DiagnosticsLogger.instance == null) {
                DiagnosticsLogger.instance = new DiagnosticsLogger();
            }
            Logger2.debug("MainActivity", "handleConnectionIntent()", "PiceaService not ready!");
            DiagnosticsLogger.instance.getClass();
        }

    }

    public final void setupView() {
        // The keep-screen-on flag is cleared first and added back only for CONNECTING and
        // CONNECTED. Any other state therefore lets the screen turn off.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (statusFrozen) {
            return;
        }
        // testMode comes from BaseActivity. When it is set, the frozen flag is set permanently, so
        // the status views keep their current content.
        if (testMode) {
            statusFrozen = true;
            return;
        }

        // RECONNECT and DISCONNECTED show the same prompt. The progress bar visibility is left as
        // it was in this case.
        if (usbStatus == ConnectionState.RECONNECT || usbStatus == ConnectionState.DISCONNECTED) {
            if (DiagnosticsLogger.instance == null) {
                DiagnosticsLogger.instance = new DiagnosticsLogger();
            }
            Logger2.debug("MainActivity", "setupView()", "UsbStatus.DISCONNECTED");
            DiagnosticsLogger.instance.getClass();
            TextView textView = statusTextView;
            if (textView != null) {
                textView.setText(R.string.usb_connection_connect);
            }
        } else if (usbStatus == ConnectionState.CONNECTING || usbStatus == ConnectionState.CONNECTED) {
            // Keeps the display awake while a connection is being made or is held.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (usbStatus == ConnectionState.CONNECTING) {
                if (DiagnosticsLogger.instance == null) {
                    DiagnosticsLogger.instance = new DiagnosticsLogger();
                }
                Logger2.debug("MainActivity", "setupView()", "UsbStatus.CONNECTING");
                DiagnosticsLogger.instance.getClass();
                TextView textView = statusTextView;
                if (textView != null) {
                    textView.setText(R.string.usb_connection_connecting);
                }
                ProgressBar progressBar = statusProgressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (DiagnosticsLogger.instance == null) {
                    DiagnosticsLogger.instance = new DiagnosticsLogger();
                }
                Logger2.debug("MainActivity", "setupView()", "UsbStatus.CONNECTED");
                DiagnosticsLogger.instance.getClass();
                TextView textView = statusTextView;
                if (textView != null) {
                    textView.setText(R.string.usb_connection_connected);
                }
                ProgressBar progressBar = statusProgressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Logger2.log("MainActivity", "onCreate()");

        Application app = getApplication();
        PiceaApplication application = (PiceaApplication) app;
        // The application points at this activity only after the task-root check. onDestroy clears
        // the reference only while it still points at this activity.

        BroadcastHub localBroadcastManager = BroadcastHub.get(this);
        // Both local receivers are registered before the task-root check. For that reason the
        // non-root path below has to unregister them again before it finishes.
        this.localBroadcastManager = localBroadcastManager;
        IntentFilter DP_CONNECTION_CHANGEDFilter = new IntentFilter("com.syneto.piceaconnector.enterprise.DP_CONNECTION_CHANGED");

        MainActivityReceiver mainActivityReceiver1 = usbConnectionReceiver;
        localBroadcastManager.registerReceiver(mainActivityReceiver1, DP_CONNECTION_CHANGEDFilter);
        BroadcastHub broadcastHub2 = this.localBroadcastManager;
        if (broadcastHub2 != null) {
            IntentFilter SESSION_STATUS_CHANGEDFilter = new IntentFilter("com.syneto.piceaconnector.enterprise.SESSION_STATUS_CHANGED");
            broadcastHub2.registerReceiver(sessionStatusReceiver, SESSION_STATUS_CHANGEDFilter);
        }

        Context context = getBaseContext();
        // The identifier stored in "Utils" is compared with the current one from
        // AbstractTask.getAppIdentifier(). On the first run nothing is stored yet, so the current
        // identifier is saved and no wipe happens.
        SharedPreferences sharedPreference = context.getSharedPreferences("Utils", Context.MODE_PRIVATE);
        String appIdentifier = sharedPreference.getString("app_identifier", null);
        String appNewIdentifier = AbstractTask.getAppIdentifier();
        boolean isForceRemove = false;
        if (appIdentifier == null) {
            SharedPreferences.Editor identifierEditor = sharedPreference.edit();
            identifierEditor.putString("app_identifier", appNewIdentifier);
            identifierEditor.apply();
        } else {
            if (!appIdentifier.equals(appNewIdentifier)) {
                Logger2.log("isForceRemove", "appIdentifier: ".concat(appIdentifier));
                Logger2.log("isForceRemove", "appNewIdentifier: ".concat(appNewIdentifier));
                isForceRemove = true;
            }
        }
        boolean isForceRemover = isForceRemove;

        // A mismatch clears AbstractTask data and six preference files, "Utils" among them.
        // Clearing "Utils" removes the stored identifier, so the next launch takes the first-run
        // branch and stores the new one.
        if (isForceRemover) {
            Logger2.debug("MainActivity","onCreate()", "isForceRemove = true");
            
            context = getBaseContext();
            AbstractTask.clearAll(context);

            // Uses the static DeviceInfo.context instead of this activity, so DeviceInfo.context
            // must already be set when this code runs.
            Context context2 = DeviceInfo.context;
            SharedPreferences sharedPreferences = context2.getSharedPreferences("DeviceInfoController", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();

            context = getBaseContext();
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("Utils", 0);
            SharedPreferences.Editor editor2 = sharedPreferences2.edit();
            editor2.clear();
            editor2.apply();

            context = getBaseContext();
            SharedPreferences sharedPreferences3 = context.getSharedPreferences("PiceaConnectorSettings", 0);
            SharedPreferences.Editor editor3 = sharedPreferences3.edit();
            editor3.clear();
            editor3.apply();

            context = getBaseContext();
            SharedPreferences sharedPreferences4 = context.getSharedPreferences("reporting", 0);
            SharedPreferences.Editor editor4 = sharedPreferences4.edit();
            editor4.clear();
            editor4.apply();

            context = getBaseContext();
            SharedPreferences sharedPreferences5 = context.getSharedPreferences("lic", 0);
            SharedPreferences.Editor editor5 = sharedPreferences5.edit();
            editor5.clear();
            editor5.apply();

            context = getBaseContext();

            Logger2.log("BatteryStressActivity","clearSharedPrefs()");
            SharedPreferences sharedPreferences6 = context.getSharedPreferences("BatteryStressActivity", 0);
            SharedPreferences.Editor editor6 = sharedPreferences6.edit();
            editor6.clear();
            editor6.apply();

            context = getBaseContext();
            // AbstractTask.clearAll runs both before and after the preference wipes.
            AbstractTask.clearAll(context);
        }

        // A second instance above an existing one logs the event, drops its local receivers and
        // finishes. It never reaches the service start, the layout or the platform receiver
        // registration.
        if (isTaskRoot() != true) {
            if (DiagnosticsLogger.instance == null) {
                DiagnosticsLogger.instance = new DiagnosticsLogger();
            }
            Logger2.debug("MainActivity", "onCreate()",
                    "MainActivity already exists in the stack");
            DiagnosticsLogger.instance.getClass();
            if (this.localBroadcastManager != null) {
                this.localBroadcastManager.unregister(usbConnectionReceiver);
                this.localBroadcastManager.unregister(sessionStatusReceiver);
            }
            finish();
            return;
        }
        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("MainActivity", "onCreate()", "Starting MainActivity");
        DiagnosticsLogger.instance.getClass();
        application.mainActivity = this;

        // Any exception from startService is discarded, so the layout and receivers are still set
        // up when the service cannot be started here.
        try {
            Intent intent = new Intent(this, PiceaConnectorService.class);
            intent.putExtra("relatedAction", "com.syneto.piceaconnector.USBSTARTED");
            startService(intent);

            Logger2.debug(
                    "MainActivity",
                    "onCreate()",
                    "started service"
            );
        } catch (Exception e) {
        }
        getLayoutInflater().inflate(
                R.layout.usb_connection_layout,
                getContentContainer());


        // usbConnectionTextView is looked up in the whole window by the same id that
        // statusTextView looks up inside baseConnectionView.
        usbConnectionTextView = findViewById(R.id.usb_connection_text_view);
        statusImageView = findViewById(R.id.usb_connection_status_image_view);
        progressBar = findViewById(R.id.usb_connection_progress_bar);
        baseConnectionView = findViewById(R.id.base_connection_view);
        // Both views are looked up inside baseConnectionView and stay null without it. That is why
        // setupView null-checks them.
        statusTextView = baseConnectionView != null
                ? (TextView) baseConnectionView.findViewById(R.id.usb_connection_text_view)
                : null;
        statusProgressBar = baseConnectionView != null
                ? (ProgressBar) baseConnectionView.findViewById(R.id.usb_connection_progress_bar)
                : null;

        // The keys read here match the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            Logger2.debug("MainActivity", "onCreate()",
                    "saved instance state != null");
            acPlugged = savedInstanceState.getBoolean("mACPlugged");
            usbPlugged = savedInstanceState.getBoolean("mUSBPlugged");
            usbConnected = savedInstanceState.getBoolean("mUSBConnected");
            socketConnected = savedInstanceState.getBoolean("mSocketConnected");
            diagnosticSessionOngoing =
                    savedInstanceState.getBoolean("mDiagnosticSessionOngoing");

            // The status is saved by ordinal, so VALUES must list the states in enum order.
            // Calling setUsbStatus also reposts the task and can set connectingStarted for a
            // restored CONNECTING state.
            int usbStatusOrdinal = savedInstanceState.getInt("mUsbStatus");
            final ConnectionState state
                    = (ConnectionState) ConnectionState.VALUES.get(usbStatusOrdinal);

            setUsbStatus(state);
        } else {
            Logger2.debug("MainActivity", "onCreate()",
                    "saved instance state is null");
            // With no saved state, usbStatus is still DISCONNECTED, so this shows the connect
            // prompt.
            setupView();
        }
        // The same receiver is registered for battery changes and for USB state.
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery intent is delivered
        // right after registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Logger2.debug("MainActivity", "onCreate()", "SDK_INT >= 33");
            ReceiverCompat.registerReceiver(this,
                    usbConnectionReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            ReceiverCompat.registerReceiver(this,
                    usbConnectionReceiver,
                    new IntentFilter("android.hardware.usb.action.USB_STATE"));
        } else {
            Logger2.debug("MainActivity", "onCreate()", "SDK_INT < 33");
            registerReceiver(this.usbConnectionReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registerReceiver(this.usbConnectionReceiver,
                    new IntentFilter("android.hardware.usb.action.USB_STATE"));
        }
        // onStart has not run yet at this point, so connectorService is normally still null. This
        // call mainly records the launch intent's session flag.
        handleConnectionIntent(getIntent());
        // On API 30 and above this activity is attached to the shared DeviceMonitor each time it
        // is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Logger2.debug("MainActivity", "onCreate()", "SDK_INT >= 30");
            DeviceMonitor instace = DeviceMonitor.instance;
            DeviceMonitor deviceMonitor = DeviceMonitor.getInstance();

            Application application3 = getApplication();

            // Register the lifecycle tracker only once per application
            Application trackedApplication = deviceMonitor.application;
            if (trackedApplication == null) {
                deviceMonitor.application = application3;
                ActivityTracker tracker = new ActivityTracker(deviceMonitor);
                application3.registerActivityLifecycleCallbacks(tracker);
            }

            deviceMonitor.attach(this);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 and 1 are the ids that onOptionsItemSelected switches on.
        menu.add(0, 0, 0, getString(R.string.title_about))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 1, 1, getString(R.string.report_bugs))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        return true;
    }

    @Override
    public final void onDestroy() {
        MainActivityReceiver usbConnectionReceiver = this.usbConnectionReceiver;
        Logger2.log("MainActivity", "onDestroy()");
        Application app = getApplication();
        PiceaApplication application = (PiceaApplication) app;
        // The application reference is cleared only when it still points at this instance. A
        // finishing duplicate therefore never clears the reference held for the live activity.
        if (application.mainActivity == this) {
            application.mainActivity = null;
        }

        super.onDestroy();
        // Unbinds here as well when a service reference is still held. onStop normally clears that
        // reference first.
        if (connectorService != null) {
            Logger2.debug("MainActivity", "onDestroy()", "mPiceaService != null");
            unbindService(this);
            connectorService = null;
        }
        // Only the task-root instance registered the platform receivers. Unregistering a receiver
        // that is not registered throws IllegalArgumentException, which the catch absorbs. If the
        // first call throws, the local unregister calls after it are skipped.
        if (isTaskRoot() == true) {
            Logger2.debug("MainActivity", "onDestroy()","isTaskRoot = true");
            try {
                unregisterReceiver(usbConnectionReceiver);
                if (localBroadcastManager != null) {
                    Logger2.debug("MainActivity", "onDestroy()", "unregistering receiver mUSBConnectionReceiver and mSessionStatusReceiver");
                    BroadcastHub broadcastHub = localBroadcastManager;
                    if (broadcastHub != null) {
                        broadcastHub.unregister(usbConnectionReceiver);
                    }
                    BroadcastHub broadcastHub2 = localBroadcastManager;
                    if (broadcastHub2 != null) {
                        broadcastHub2.unregister(sessionStatusReceiver);
                    }
                }
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A launcher MAIN intent that reaches a non-root instance ends that instance. Every other
        // intent is handled as a connection intent, which can update the session flag.
        if (intent.hasCategory("android.intent.category.LAUNCHER")
                && Intent.ACTION_MAIN.equals(intent.getAction())
                && !isTaskRoot()) {
            if (DiagnosticsLogger.instance == null) {
                DiagnosticsLogger.instance = new DiagnosticsLogger();
            }
            Logger2.debug("MainActivity", "onNewIntent()",
                    "MainActivity already exists in the stack");
            DiagnosticsLogger.instance.getClass();

            finish();
            return;
        }
        handleConnectionIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        if (item.getItemId() == 1) {
            startActivity(new Intent(this, ShareLogActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 matches the request made in onStart. The service is bound whatever
        // grantResults holds, and the flag reset lets a later onStart request permissions again.
        // Flag value 1 is Context.BIND_AUTO_CREATE.
        if (requestCode == 0) {
            Intent intent = new Intent(this, PiceaConnectorService.class);
            bindService(intent, this, 1);
            serviceBound = true;
            permissionRequested = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mACPlugged", acPlugged);
        outState.putBoolean("mUSBPlugged", usbPlugged);
        outState.putBoolean("mUSBConnected", usbConnected);
        outState.putBoolean("mSocketConnected", socketConnected);
        outState.putBoolean("mDiagnosticSessionOngoing",
                diagnosticSessionOngoing);
        // The ordinal is turned back into a state in onCreate through ConnectionState.VALUES.
        outState.putInt("mUsbStatus", usbStatus.ordinal());

    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("MainActivity", "onServiceConnected()",
                "PiceaService connected");
        DiagnosticsLogger.instance.getClass();
        // Only a ConnectorBinder supplies the service. Passing null rechecks the socket clients
        // without touching the session flag.
        if (service instanceof ConnectorBinder) {
            connectorService = ((ConnectorBinder) service).service;
            handleConnectionIntent(null);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("MainActivity", "onServiceDisconnected()",
                "PiceaService disconnected");
        DiagnosticsLogger.instance.getClass();

        // serviceBound stays true here, so onStop still calls unbindService for the binding.
        this.connectorService = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger2.log("MainActivity", "onStart()");
        ArrayList list = new ArrayList();
        // checkSelfPermission returns 0 for a granted permission, so every other result is
        // collected as denied. For example, if one of three required permissions is denied, only
        // that one is requested, with request code 0.
        String[] permissions = AbstractTask.getRequiredPermissions(this);
        int n = permissions.length;
        for (int i = 0; i < n; i++) {
            String current = permissions[i];

            int checkResult = ContextCompat.checkSelfPermission(this, current);

            if (checkResult != 0) {
                Logger2.debug("MainActivity", "onStart()", "denied permission: ".concat(current));
                list.add(current);
            }
        }
        // Binds right away only when nothing is denied. Otherwise the bind waits for
        // onRequestPermissionsResult.
        if (list.isEmpty()) {
            if (DiagnosticsLogger.instance == null) {
                DiagnosticsLogger.instance = new DiagnosticsLogger();
            }
            Logger2.debug("MainActivity", "onStart()",
                    "Bind to PiceaConnectorService");
            DiagnosticsLogger.instance.getClass();

            Intent intent = new Intent(this, PiceaConnectorService.class);
            bindService(intent, this, 1);
            serviceBound = true;
        } else if (!permissionRequested) {
            permissionRequested = true;
            ActivityCompat.requestPermissions(this, (String[]) list.toArray(new String[0]), 0);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("MainActivity", "onStop()",
                "Unbind from PiceaConnectorService");
        DiagnosticsLogger.instance.getClass();

        PiceaConnectorService service = connectorService;
        // Unbinds only a binding this activity made. The service reference is cleared in every
        // case, so handleConnectionIntent reports "not ready" until the service binds again.
        if (serviceBound) {
            unbindService(this);
            serviceBound = false;
        }
        connectorService = null;
    }

}
