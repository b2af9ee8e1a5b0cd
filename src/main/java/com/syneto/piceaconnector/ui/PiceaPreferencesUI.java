/*
 * A settings screen that starts the connector service and hosts a SettingsFragment backed by a
 * named shared-preferences file. The activity publishes itself, and the fragment publishes its
 * PreferenceManager, through static fields that onDestroy clears. A refresh broadcast on the local
 * BroadcastHub reaches refreshReceiver. Returning from any started activity caches the saved Wi-Fi
 * SSIDs in ConnectorSettings, then calls CoroutineUtils.refreshSettings.
 */
package com.syneto.piceaconnector.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.syneto.piceaconnector.PiceaConnectorService;
import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BroadcastHub;
import unnamed.ConnectorSettings;
import unnamed.DeviceUtils;
import unnamed.CoroutineUtils;
import unnamed.LocaleRunnable;
import unnamed.StringExtensions;
import unnamed.TestReceiver;

public final class PiceaPreferencesUI extends PreferenceActivity {
    /**
     * Points to the live activity between onCreate and onDestroy, otherwise null.
     */
    public static PiceaPreferencesUI instance;
    /**
     * Set by SettingsFragment.onCreate and cleared together with instance in onDestroy.
     */
    public static PreferenceManager preferenceManager;
    public static int defaultValue;

    public final TestReceiver refreshReceiver = new TestReceiver(this, 17);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<WifiConfiguration> configuredNetworks = null;
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService("wifi");
        if (wifiManager != null) {
            configuredNetworks = wifiManager.getConfiguredNetworks();
        }
        if (configuredNetworks != null) {
            ArrayList<String> cachedNetworks = new ArrayList<>();
            for (WifiConfiguration wifi : configuredNetworks) {
                if (wifi.SSID != null) {
                    cachedNetworks.add(StringExtensions.replaceAllOccurrences(wifi.SSID, "\"", "", false));
                }
            }
            ConnectorSettings connectorSettings = DeviceUtils.getConnectorSettings(this);
            connectorSettings.setCachedNetworks(cachedNetworks);
            connectorSettings.save(this);
        }
        CoroutineUtils.refreshSettings(this);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        startService(new Intent(this, PiceaConnectorService.class));
        BroadcastHub hub = BroadcastHub.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syneto.piceaconnector.enterprise.PiceaPreferencesUI.REFRESHNEEDED");
        hub.registerReceiver(refreshReceiver, intentFilter);
        // Uses the int constructor, which behaves like the no-argument one the system calls when
        // it recreates the fragment.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment(0)).commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BroadcastHub hub = BroadcastHub.getInstance(this);
        hub.unregisterReceiver(refreshReceiver);
        instance = null;
        preferenceManager = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public static final class SettingsFragment extends PreferenceFragment {
        public static final int initialValue = 0;

        public SettingsFragment() {}

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Locale currentLocale = PiceaConnectorService.currentLocale;
            if (currentLocale != null) {
                Locale.setDefault(currentLocale);
                Configuration configuration = new Configuration(getActivity().getResources().getConfiguration());
                configuration.setLocale(PiceaConnectorService.currentLocale);
                getActivity().createConfigurationContext(configuration);
                new Handler(Looper.getMainLooper()).post(new LocaleRunnable(PiceaConnectorService.currentLocale, 1));
            }
            // Must be set before addPreferencesFromResource, so the inflated preferences read and
            // write this named file instead of the default one.
            getPreferenceManager().setSharedPreferencesName("PiceaConnectorSettings");
            addPreferencesFromResource(R.xml.preferences);
            preferenceManager = getPreferenceManager();
        }

        @Override
        public final void onStart() {
            super.onStart();
            PreferenceManager preferenceManager = PiceaPreferencesUI.preferenceManager;
            Context context = getContext();
            context.getClass();
            CoroutineUtils.refreshSettings(context);
        }

        public SettingsFragment(int dummy) {}
    }
}
