package com.syneto.eraser16library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.syneto.eraser16library.util.ShellUtils;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The eraser's screens: Eraser16 (abort countdown, wake request) and deleteView (closes when the
 * app-data script is done); the progress screen's wipe is in EraserServiceManagerTest, after an
 * erase the PC starts. The device policy manager is Robolectric's shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class Eraser16Test {
    private Application app;
    private DevicePolicyManager dpm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShellUtils.shell = "true";
        dpm = app.getSystemService(DevicePolicyManager.class);
        // the screen binds the app's erase service when it resumes
        eraseService service = Robolectric.buildService(eraseService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, eraseService.class), service.binder);
    }

    private Eraser16 start(Intent intent) {
        return Robolectric.buildActivity(Eraser16.class, intent.setClass(app, Eraser16.class)).setup().get();
    }

    private static void touch(Eraser16 eraser) {
        long now = SystemClock.uptimeMillis();
        eraser.findViewById(R.id.txtAbort).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void abortCountdownCanBeCancelled() throws Exception {
        Eraser16 eraser = start(new Intent());
        shadowOf(eraser.devicePolicyManager).setActiveAdmin(eraser.adminComponent);
        touch(eraser);
        // the abort timer's first tick, posted from its own thread, opens the countdown
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && main.isIdle(); i++) {
            Thread.sleep(10);
        }
        main.idle();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        main.idle();
        // a tick that still came would open the countdown again
        Thread.sleep(1200);
        main.idle();

        assertFalse(dialog.isShowing());
        assertNull(eraser.cancelDialog);
        assertNull(eraser.abortTimerTask);
        assertEquals(0, shadowOf(dpm).getWipeCalledTimes());
    }

    @Test
    public void abortClosesTheScreenWithoutDeviceAdmin() {
        Eraser16 eraser = start(new Intent());
        touch(eraser);
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void deviceInfoRequestKeepsTheScreenAwake() throws Exception {
        wakeupService wakeup = Robolectric.buildService(wakeupService.class).create().get();
        ComponentName component = new ComponentName(app, wakeupService.class);
        Intent bind = new Intent(IWakeupService.class.getName()).setComponent(component);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, wakeup.binder);
        start(new Intent().putExtra("get", "deviceinfo"));

        for (int i = 0; i < 40 && ShadowPowerManager.getLatestWakeLock() == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("Acmeco:wakeupThread", shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag());
    }

    @Test
    public void deleteViewClosesWhenTheScriptIsDone() throws Exception {
        assertTrue(Robolectric.buildActivity(deleteView.class).setup().get().isFinishing());

        File folder = new File(app.getFilesDir(), "eraser16library");
        folder.mkdirs();
        new File(folder, "s.sh").createNewFile();
        deleteView view = Robolectric.buildActivity(deleteView.class).setup().get();
        assertFalse(view.isFinishing());
        try (FileWriter result = new FileWriter(new File(folder, "result.txt"))) {
            result.write("script not finished\nscript done\n");
        }
        for (int i = 0; i < 40 && !view.isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(view.isFinishing());
    }
}
