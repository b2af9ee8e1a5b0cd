/*
 * A singleton that holds the remote service binder set by SpenRemote and builds at most one
 * SpenUnit per type from it, lazily. Replacing the service drops the cached units, so the next
 * getUnit builds fresh ones on the new binder. Until a service is set, getUnit returns null.
 */
package com.samsung.android.sdk.penremote;

import android.os.RemoteException;
import android.util.Log;

public class SpenUnitManager {
    private static final String TAG = "SM_SDK";

    public static class SingletonHelper {
        private static final SpenUnitManager INSTANCE = new SpenUnitManager();

        private SingletonHelper() {
        }
    }

    private SpenUnit mAirMotionUnit;
    private SpenUnit mButtonUnit;
    private ISPenRemoteService mSpenRemoteService;

    private SpenUnitManager() {
    }

    /**
     * The unit keeps the service that was current when it was created, and it stays cached until
     * setSpenRemoteService clears it.
     */
    private SpenUnit getAirMotionUnit() {
        if (this.mAirMotionUnit == null) {
            this.mAirMotionUnit = new SpenUnit(1, this.mSpenRemoteService);
        }
        return this.mAirMotionUnit;
    }

    private SpenUnit getButtonUnit() {
        if (this.mButtonUnit == null) {
            this.mButtonUnit = new SpenUnit(0, this.mSpenRemoteService);
        }
        return this.mButtonUnit;
    }

    public static SpenUnitManager getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public SpenUnit getUnit(int type) {
        // Null here means either connect has not finished or the service connection was lost.
        if (this.mSpenRemoteService == null) {
            Log.d(TAG, "Not connected. connect() is not Called first.");
            return null;
        } else if (type == 0) {
            // Types 0 and 1 match FEATURE_TYPE_BUTTON and FEATURE_TYPE_AIR_MOTION, and any other
            // type returns null.
            return getButtonUnit();
        } else {
            if (type == 1) {
                return getAirMotionUnit();
            }
            return null;
        }
    }

    public void registerSpenEventListener(SpenEventListener listener, SpenUnit unit) {
        try {
            unit.setSpenEventListener(listener);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException : unable to set SpenEventListener!");
        }
    }

    public void setSpenRemoteService(ISPenRemoteService spenRemoteService) {
        this.mSpenRemoteService = spenRemoteService;
        // Clearing the cache forces units built against the old binder to be rebuilt.
        this.mButtonUnit = null;
        this.mAirMotionUnit = null;
    }

    public void unregisterSpenEventListener(SpenUnit sPenUnit) {
        sPenUnit.removeSpenEventListener();
    }

    public void unregisterSpenEventListeners() {
        // Only cached units are touched, because a unit never requested has no listener to remove.
        if (this.mButtonUnit != null) {
            this.mButtonUnit.removeSpenEventListener();
        }
        if (this.mAirMotionUnit != null) {
            this.mAirMotionUnit.removeSpenEventListener();
        }
    }
}
