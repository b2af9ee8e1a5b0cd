package com.syneto.piceaconnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.syneto.piceaconnector.ui.AppStarter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.AbstractTask;
import unnamed.ConnectorSettings;
import unnamed.DeviceUtils;

/** The ways the system starts the connector: am start, the manifest receiver and its worker, a push message. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStarterStartsTheServiceWithPosParams() {
        Intent start = new Intent(app, AppStarter.class).putExtra("posparams", "x");
        AppStarter screen = Robolectric.buildActivity(AppStarter.class, start).create().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PiceaConnectorServiceKitKat.class.getName(), service.getComponent().getClassName());
        assertEquals(ConnectivityStatusReceiver.POS_PARAMS_ACTION, service.getStringExtra("relatedAction"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void receiverStartsTheServiceOrHandsPowerEventsToTheWorker() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("events are dropped without the permissions", shadowOf(app).getNextStartedService());
        shadowOf(app).grantPermissions(AbstractTask.getRequiredPermissions(app));

        // in the background: WorkManager (synchronous executors, an in-memory database) runs the worker
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run)
                .setDefaultProcessName(app.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PiceaConnectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WorkInfo.State.SUCCEEDED,
                WorkManager.getInstance(app).getWorkInfosByTag(PiceaConnectorWorker.class.getName()).get().get(0).getState());

        // a Wi-Fi connection caches the saved networks and starts the service
        WifiConfiguration office = new WifiConfiguration();
        office.SSID = "\"Office\"";
        app.getSystemService(WifiManager.class).addNetwork(office);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PiceaConnectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Collections.singletonList("Office"), DeviceUtils.getConnectorSettings(app).cachedNetworks);
    }

    @Test
    public void pushMessageWithSessionStartsSession() {
        List<Intent> seen = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent);
            }
        }, new IntentFilter("start-session"));
        PiceaFirebaseMessagingService service = Robolectric.buildService(PiceaFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("pc").addData("session_id", "s1").addData("room_id", "r1").build());
        service.onMessageReceived(new RemoteMessage.Builder("pc").addData("session_id", "s1").addData("room_id", "r1")
                .addData("key", "k1").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals("r1", seen.get(0).getStringExtra("room_id"));
        assertEquals("k1", seen.get(0).getStringExtra("key"));
    }
}
