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
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syneto.eraser16library.util.ShellUtils;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.EraseThread;

/**
 * The eraser's screens: Eraser16 (a bar per storage, wipe once the report is read, abort
 * countdown) and deleteView
 * (closes when the app-data script is done). The device policy manager is Robolectric's shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class Eraser16Test {
    private Application app;
    private DevicePolicyManager dpm;
    private eraseService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShellUtils.shell = "true";
        EraseThread.idleMillis = 300L;
        Eraser16.wipeRetryMillis = 1L;
        dpm = app.getSystemService(DevicePolicyManager.class);
        service = Robolectric.buildService(eraseService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, eraseService.class), service.binder);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    private Eraser16 start(Intent intent) {
        return Robolectric.buildActivity(Eraser16.class, intent.setClass(app, Eraser16.class)).setup().get();
    }

    private static void touch(Eraser16 eraser) {
        long now = SystemClock.uptimeMillis();
        eraser.findViewById(R.id.txtAbort).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void showsEachStorageWipeThenWipesTheDeviceOnceTheReportIsRead() throws Exception {
        File card = new File(app.getCacheDir(), "card");
        card.mkdirs();
        try (FileOutputStream mounts = app.openFileOutput("mounts", 0)) {
            mounts.write(card.getPath().getBytes());
        }
        // 100 MB, of which 64 KB are free
        ShadowStatFs.registerStats(card, 25600, 16, 16);
        String params = "{\"erasePhone\":true,\"phoneWipeCount\":0,\"mmcWipeCount\":1}";
        Eraser16 eraser = start(new Intent().putExtra("params", "reportread").putExtra("loadWipingPhase", true)
                .putExtra("jsonparams", params));
        TextView cardText = eraser.findViewById(R.id.TextView05);
        ProgressBar cardBar = eraser.findViewById(R.id.ProgressBar04);
        assertEquals(card.getPath() + "   100 MB", cardText.getText().toString());
        assertEquals(View.VISIBLE, cardBar.getVisibility());
        assertEquals(100, cardBar.getMax());

        service.binder.executeCommand(params);
        service.stateListener.join(20000);
        shadowOf(Looper.getMainLooper()).idle();

        // 99 MB used of 100 gives 79 of the first round's 80
        assertEquals(79, cardBar.getProgress());
        // with the memory card erased the screen tries the wipe five times as written, then the
        // erase thread forces the reset
        assertEquals(6, shadowOf(dpm).getWipeCalledTimes());
    }

    @Test
    public void abortCountdownCanBeCancelled() throws Exception {
        Eraser16 eraser = start(new Intent());
        shadowOf(eraser.devicePolicyManager).setActiveAdmin(eraser.adminComponent);
        touch(eraser);
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();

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
