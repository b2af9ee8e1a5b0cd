/*
 * Bound service behind the erase interface. onBind tries to hold a screen wake lock and returns an
 * EraseServiceBinder created with this service. onDestroy kills the callback list kept in
 * callbackHolder and releases the wake lock.
 */
package com.syneto.eraser16library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteCallbackList;

import unnamed.EraseServiceBinder;
import unnamed.EraseThread;
import unnamed.Logger2;
import unnamed.EraseCallbackHolder;

public class eraseService extends Service {

    public boolean running = false;
    /**
     * Alias for this, used in onBind to reach getSystemService.
     */
    public final eraseService service = this;
    /**
     * Its value is cast to RemoteCallbackList in onDestroy, so it must hold one by then.
     */
    public final EraseCallbackHolder callbackHolder = new EraseCallbackHolder();
    public EraseThread stateListener = null;
    public final EraseServiceBinder binder = new EraseServiceBinder(this);
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.logDebug("eraseService", "onBind");
        // Logs process and thread IDs to show where the bind runs.
        Logger2.logDebug("eraseService", Process.myPid() + " " + Thread.currentThread().getId());

        // Binding acquires a screen-bright wake lock that also wakes the device. The lock is kept
        // in a field, held at most once, and released in onDestroy. Failures are ignored and the
        // binder is still returned.
        try {
            Logger2.logDebug("eraseService", "before wakelock");
            PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
            if (wakeLock == null) {
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Vendor:EraserService");
                // Not reference-counted, so repeated binds each call acquire, yet the single
                // release in onDestroy frees it.
                wakeLock.setReferenceCounted(false);
            }
            // Acquired without a timeout, so it stays held until released.
            wakeLock.acquire();
            Logger2.logDebug("eraseService", "after wakelock");
        } catch (Exception e) {
        }

        Logger2.logDebug("eraseService", "return mBinder");
        return binder;
    }

    @Override
    public void onCreate() {
        Logger2.logVerbose("eraseService", "onCreate (service) pid=" + Process.myPid());
    }

    @Override
    public void onDestroy() {
        ((RemoteCallbackList) callbackHolder.value).kill();
        // The isHeld check skips release when acquisition never happened or failed in onBind.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        Logger2.logVerbose("eraseService", "onDestroy (service) pid=" + Process.myPid());
    }
}
