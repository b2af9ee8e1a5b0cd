package com.syneto.piceaconnector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The default-SMS-app request screen for another package (the own package's request is in unnamed.DefaultSmsAppTest). */
@RunWith(RobolectricTestRunner.class)
public class DefaultSmsAppChangerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent.getBooleanExtra("com.syneto.piceaconnector.SMS_IS_DEFAULT", false));
            }
        }, new IntentFilter("com.syneto.piceaconnector.SMS_DAFAULTAPP_QUERY_FINISHED"));
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_SMS);
    }

    private ActivityController<DefaultSmsAppChangerActivity> start(String pkg) {
        return Robolectric.buildActivity(DefaultSmsAppChangerActivity.class,
                new Intent(app, DefaultSmsAppChangerActivity.class).putExtra("package", pkg)).setup();
    }

    @Test
    public void anotherPackageIsRefusedAtOnce() {
        DefaultSmsAppChangerActivity activity = start("com.example.other").get();
        assertEquals(List.of(false), answers);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, ComposeSmsActivity.class)));
        assertTrue(activity.isFinishing());
    }
}
