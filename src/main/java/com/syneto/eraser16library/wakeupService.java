/*
 * Bound service that only answers binds whose intent action equals IWakeupService's class name,
 * returning a WakeupServiceStub built with this service. Other binds get null. A matching bind
 * also holds a screen-bright wake lock, which onDestroy releases.
 */
package com.syneto.eraser16library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;

import unnamed.Logger2;
import unnamed.WakeupServiceStub;

public class wakeupService extends Service {

    public final wakeupService service = this;
    public final WakeupServiceStub binder = new WakeupServiceStub(this);
    private PowerManager.WakeLock wl;

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.logDebug("wakeupService", "onBind wakeupService");
        Logger2.logDebug("wakeupService", Process.myPid() + " " + Thread.currentThread().getId());
        Logger2.logDebug("wakeupService", getApplicationContext().toString());

        // A null action makes equals return false, so such a bind goes to the null branch.
        if (IWakeupService.class.getName().equals(intent.getAction())) {
            Logger2.logDebug("wakeupService", "return wakeupService mBinder");

            // Each matching bind acquires the screen-bright wake lock, which wakes the device. It
            // is held in a field and released in onDestroy. Failures are ignored and
            // the binder is still returned.
            try {
                Logger2.logDebug("wakeupService", "wakeupService before wakelock");
                PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
                // Created lazily once. It stays reference-counted by default, so the isHeld check
                // stops repeated binds from stacking counts that a single release would not clear.
                if (wl == null) wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Vendor:wakeupService");
                if (!wl.isHeld()) wl.acquire();
                Logger2.logDebug("wakeupService", "wakeupService after wakelock");
            } catch (Exception e) {
            }

            return binder;
        } else {
            Logger2.logDebug("wakeupService", "return null");
            // Returning null means the client receives no interface from this bind.
            return null;
        }
    }

    @Override
    public void onCreate() {
        Logger2.logInfo("wakeupService", "onCreate wakeupService (service)");
    }

    @Override
    public void onDestroy() {
        Logger2.logInfo("wakeupService", "onDestroy wakeupService (service)");
        // Releases only a lock that was actually acquired.
        if (wl != null && wl.isHeld()) wl.release();
    }
}
