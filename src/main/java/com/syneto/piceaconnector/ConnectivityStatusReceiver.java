/*
 * Broadcast receiver that reacts to a power-connected or USB-start action by starting the
 * background service, and to any other action by checking for a Wi-Fi connection. It does nothing
 * for a null action or while any permission returned by AbstractTask.getRequiredPermissions is
 * missing. When Wi-Fi is connected it saves the SSIDs of the configured networks, with quotes
 * removed, into the connector settings, then either notifies the observer passed to the
 * constructor or starts the background service. The no-argument constructor leaves the observer
 * null, which selects the service-starting paths; with an observer, the power and USB actions are
 * ignored.
 */
package com.syneto.piceaconnector;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AbstractTask;
import unnamed.ConnectorSettings;
import unnamed.DeviceUtils;
import unnamed.Intrinsics;
import unnamed.Logger2;
import unnamed.StringExtensions;

/**
 * Receives wifi connectivity changes, power connection and USB start events.
 */
public final class ConnectivityStatusReceiver extends BroadcastReceiver {
    public static final int STATE_NONE = 0;
    /** The relatedAction AppStarter passes when the PC starts it with "posparams". */
    public static final String POS_PARAMS_ACTION = "com.syneto.piceaconnector.POSPARAMS";

    /**
     * Replaced with the latest receiving context at the start of each onReceive.
     */
    public Context context;

    /**
     * Null when the receiver is built through the no-argument constructor, which makes it start
     * the service itself.
     */
    public final IWifiConnectivityObserver observer;

    public ConnectivityStatusReceiver(IWifiConnectivityObserver observer) {
        this.observer = observer;
    }

    public ConnectivityStatusReceiver() {
        this(null);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Dereferences both arguments so a null context or intent fails with a
        // NullPointerException.
        context.getClass();
        intent.getClass();

        // Assign context.
        ConnectivityStatusReceiver.this.context = context;

        // Return unless all required permissions are granted.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Collects every missing permission; a single denial ends the call silently.
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String permission : AbstractTask.getRequiredPermissions(ConnectivityStatusReceiver.this.context)) {
            int rc = ContextCompat.checkSelfPermission(ConnectivityStatusReceiver.this.context, permission);
            if (rc != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (!deniedPermissions.isEmpty()) {

            return;
        }

        if (action.equals(Intent.ACTION_POWER_CONNECTED)
                || action.equals("com.syneto.piceaconnector.USBSTARTED")) {
            if (observer == null) {
                Intent backgroundIntent = new Intent(context, PiceaConnectorService.class);
                // The "relatedAction" extra carries the triggering action to the service; the
                // worker input below uses the same key.
                backgroundIntent.putExtra("relatedAction", action);
                // From API 26 a background app may not start a plain service, so the code checks
                // whether the app is in the foreground first; older versions simply call
                // startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        boolean isAppInForeground = false;

                        ActivityManager activityManager =
                                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        if (activityManager != null) {
                            List<ActivityManager.RunningAppProcessInfo> processes =
                                    activityManager.getRunningAppProcesses();

                            if (processes != null) {
                                String packageName = context.getPackageName();
                                for (ActivityManager.RunningAppProcessInfo processInfo
                                        : processes) {
                                    // The app counts as foreground only when a process named
                                    // exactly like the package has IMPORTANCE_FOREGROUND.
                                    if (processInfo.importance ==
                                            ActivityManager.RunningAppProcessInfo
                                                    .IMPORTANCE_FOREGROUND &&
                                            Intrinsics.areEqual(processInfo.processName,
                                                    packageName)) {
                                        isAppInForeground = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (isAppInForeground) {
                            // The app is in the foreground, so we can start a service.
                            Logger2.info("ConnectivityStatusReceiver",
                                    "Starting foreground service");

                            ContextCompat.startForegroundService(context, backgroundIntent);

                        } else {
                            // In the background the request is handed to WorkManager as one-time
                            // work whose input data holds the same action.
                            Logger2.info("ConnectivityStatusReceiver",
                                    "App in background \u2192 using WorkManager");
                            OneTimeWorkRequest.Builder builder =
                                    new OneTimeWorkRequest.Builder(PiceaConnectorWorker.class);

                            LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();
                            valueMap.put("relatedAction", action);
                            Data inputData = new Data.Builder().putAll(valueMap).build();

                            builder.setInputData(inputData);

                            WorkRequest request = builder.build();

                            WorkManager.getInstance(context).enqueue(request);
                        }

                    } catch (Exception e) {
                        // Any exception from starting the service or enqueuing work is reported to
                        // Crashlytics instead of escaping the receiver.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    context.startService(backgroundIntent);
                }
            }
            // Power and USB actions end here and never reach the Wi-Fi check.
            return;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            // From API 29 a Wi-Fi transport is enough; older versions also need the INTERNET and
            // VALIDATED capabilities. No active network yields null capabilities and therefore not
            // connected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                isConnected = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            } else {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                isConnected = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }

        if (isConnected) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                if (configuredNetworks != null) {
                    ArrayList<String> cachedNetworks = new ArrayList<>();
                    for (WifiConfiguration config : configuredNetworks) {
                        String ssid = config.SSID;
                        if (ssid != null) {
                            // Android reports SSIDs wrapped in double quotes; the quotes are
                            // removed, so "\"Office\"" is stored as "Office". Entries with a null
                            // SSID are skipped.
                            String formattedSsid = StringExtensions.replaceAllOccurrences(ssid, "\"", "", false);
                            cachedNetworks.add(formattedSsid);
                        }
                    }
                    // The saved list is replaced entirely by the networks found now, then written
                    // back.
                    ConnectorSettings settings = DeviceUtils.getConnectorSettings(context);
                    settings.setCachedNetworks(cachedNetworks);
                    settings.save(context);
                }
            }
        }

        // The observer is called for every action that passes the checks, whether or not Wi-Fi is
        // connected.
        if (observer != null) {
            // Let the observer handle this event.
            observer.onConnectivityChanged();
            return;
        }

        // Without an observer the service is started only on a Wi-Fi connection, as a foreground
        // service from API 26.
        if (isConnected) {
            try {
                Intent backgroundIntent = new Intent(context, PiceaConnectorService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Logger2.debug("ConnectivityStatusReceiver", "onReceive", "startForegroundService 2");
                    ContextCompat.startForegroundService(context, backgroundIntent);
                } else {
                    context.startService(backgroundIntent);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
