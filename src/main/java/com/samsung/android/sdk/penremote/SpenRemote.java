/*
 * A process-wide singleton that first checks the device and then binds to the S Pen air command
 * service. It passes the binder it gets back to the shared SpenUnitManager and reports success,
 * failure and state changes to the caller's callback and listener. Failures and state changes are
 * posted through one Handler. The caller must call connect with an Activity before any units are
 * available, and disconnect undoes only a bind that succeeded. The supported-feature list is
 * parsed once and shared by connect and isFeatureEnabled.
 */
package com.samsung.android.sdk.penremote;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.sdk.SsdkVendorCheck;

import unnamed.Assertions;

public class SpenRemote {
    private static final String BIND_COMPONENT_NAME = "com.samsung.android.service.aircommand.remotespen.external.RemoteSpenBindingService";
    private static final String BIND_PACKAGE_NAME = "com.samsung.android.service.aircommand";
    private static final int BINDER_TYPE_AIDL_3RD_PARTY = 2;
    private static final String EXTRA_BINDER_TYPE = "binderType";
    private static final String EXTRA_CLIENT_PACKAGE_NAME = "clientPackageName";
    private static final String EXTRA_CLIENT_VERSION = "clientVersion";
    private static final String FEATURE_AIR_MOTION = "airmotion";
    private static final String FEATURE_BUTTON = "button";
    public static final int FEATURE_TYPE_AIR_MOTION = 1;
    public static final int FEATURE_TYPE_BUTTON = 0;
    private static final int SDK_VERSION = 0x1000001;
    private static final String TAG = "SM_SDK";

    /**
     * Replaced on every connect that gets past the context checks, and read by both posted
     * failures and the connection callbacks.
     */
    private ConnectionResultCallback mConnectionResultCallback;
    private ConnectionStateChangeListener mConnectionStateChangeListener;
    private ISPenRemoteService mSpenRemoteService;
    /**
     * Indexed by the FEATURE_TYPE constants, and null when no feature list could be parsed.
     */
    private boolean[] mSupportedFeature;
    private boolean mIsFeaturesChecked;
    /**
     * Set only after bindService succeeds and cleared by stopServiceBind, and it is also the
     * answer isConnected gives.
     */
    private boolean mShouldUnbind;
    /**
     * Created in the private constructor, so it posts to the Looper of the thread that first calls
     * getInstance, and that thread must have a Looper or the Handler constructor throws.
     */
    private Handler mHandler;
    private ServiceConnection mConnection;

    public static class SingletonHelper {
        /**
         * The holder idiom makes the JVM create INSTANCE once, on the first getInstance call.
         */
        private static final SpenRemote INSTANCE = new SpenRemote();

        private SingletonHelper() {
        }
    }

    public static class State {
        public static final int CONNECTED = 0;
        public static final int DISCONNECTED = -1;
        public static final int DISCONNECTED_BY_UNKNOWN_REASON = -2;

        private State() {
        }
    }

    public static class Error {
        public static final int CONNECTION_FAILED = -2;
        public static final int UNKNOWN = -100;
        public static final int UNSUPPORTED_DEVICE = -1;

        private Error() {
        }
    }

    public interface ConnectionResultCallback {
        void onFailure(int i);

        void onSuccess(SpenUnitManager spenUnitManager);
    }

    public interface ConnectionStateChangeListener {
        void onChange(int i);
    }

    private SpenRemote() {
        this.mIsFeaturesChecked = false;
        this.mShouldUnbind = false;
        this.mHandler = new Handler();
        this.mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                Log.d(SpenRemote.TAG, "SpenRemoteService : Connected!");
                if (service != null) {
                    // The manager gets the binder before onSuccess runs, so units fetched inside
                    // the callback use the new service, and onSuccess is called directly here
                    // while the state change is posted.
                    SpenRemote.this.mSpenRemoteService = ISPenRemoteService.Stub.asInterface(service);
                    SpenUnitManager mSpenUnitManager = SpenUnitManager.getInstance();
                    mSpenUnitManager.setSpenRemoteService(SpenRemote.this.mSpenRemoteService);
                    if (SpenRemote.this.mConnectionResultCallback != null) {
                        SpenRemote.this.mConnectionResultCallback.onSuccess(mSpenUnitManager);
                    }
                    sendConnectionState(State.CONNECTED);
                } else if (SpenRemote.this.mConnectionResultCallback != null) {
                    // The failure code is State.DISCONNECTED_BY_UNKNOWN_REASON (-2), which is
                    // numerically the same as Error.CONNECTION_FAILED.
                    SpenRemote.this.mConnectionResultCallback.onFailure(State.DISCONNECTED_BY_UNKNOWN_REASON);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // mShouldUnbind stays true here, so isConnected still returns true and disconnect
                // still unbinds.
                SpenRemote.this.mSpenRemoteService = null;
                SpenUnitManager.getInstance().setSpenRemoteService(null);
                Log.d(SpenRemote.TAG, "SpenRemoteService : Disconnected!");
                sendConnectionState(State.DISCONNECTED_BY_UNKNOWN_REASON);
            }
        };
    }

    public static SpenRemote getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private boolean isSupportedFeature(int type) {
        loadSupportedFeatures();
        if (this.mSupportedFeature == null) {
            return false;
        }
        // A negative type passes this check and then throws ArrayIndexOutOfBoundsException at the
        // array access.
        if (type >= this.mSupportedFeature.length) {
            return false;
        }
        return this.mSupportedFeature[type];
    }

    private void loadSupportedFeatures() {
        if (!this.mIsFeaturesChecked) {
            // The flag is set before the read, so every later call reuses the result of the first
            // call.
            this.mIsFeaturesChecked = true;
            String supportedFeatures = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_BLE_SPEN_SPEC", "");
            String[] fi = supportedFeatures.split(",");
            if (fi.length == 0) {
                this.mSupportedFeature = null;
                return;
            }
            // For example, "button,airmotion" gives {true, true} and "button" gives {true, false};
            // tokens are compared exactly with no trimming, and unknown tokens are ignored.
            this.mSupportedFeature = new boolean[(FEATURE_TYPE_AIR_MOTION + 1)];
            for (String f : fi) {
                if (FEATURE_BUTTON.equals(f)) {
                    this.mSupportedFeature[0] = true;
                } else if (FEATURE_AIR_MOTION.equals(f)) {
                    this.mSupportedFeature[1] = true;
                }
            }
        }
    }

    private void sendConnectionErrorResult(final int error) {
        // Because the failure is posted, delivery is asynchronous, and connect returns before
        // onFailure runs.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (SpenRemote.this.mConnectionResultCallback != null) {
                    SpenRemote.this.mConnectionResultCallback.onFailure(error);
                }
            }
        });
    }

    private void sendConnectionState(final int state) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (SpenRemote.this.mConnectionStateChangeListener != null) {
                    SpenRemote.this.mConnectionStateChangeListener.onChange(state);
                }
            }
        });
    }

    private void startServiceBind(Context context) {
        Log.d(TAG, "bind SpenRemoteService");
        try {
            Intent i = new Intent();
            // An explicit component intent is used; the extra 2 equals BINDER_TYPE_AIDL_3RD_PARTY
            // and 16777217 equals SDK_VERSION.
            i.setClassName(BIND_PACKAGE_NAME, BIND_COMPONENT_NAME);
            i.putExtra(EXTRA_BINDER_TYPE, 2);
            i.putExtra(EXTRA_CLIENT_VERSION, 16777217);
            i.putExtra(EXTRA_CLIENT_PACKAGE_NAME, context.getPackageName());
            // Flag 1 is Context.BIND_AUTO_CREATE. mShouldUnbind is set only when bindService
            // reports success.
            if (context.bindService(i, this.mConnection, 1)) {
                this.mShouldUnbind = true;
            } else {
                sendConnectionErrorResult(Error.CONNECTION_FAILED);
            }
        } catch (SecurityException e) {
            // Binding without the required permission throws SecurityException, which is reported
            // as CONNECTION_FAILED.
            Log.e(TAG, "Add com.samsung.android.sdk.penremote.BIND_SPEN_REMOTE permission");
            sendConnectionErrorResult(Error.CONNECTION_FAILED);
        }
    }

    private void stopServiceBind(Context context) {
        if (this.mShouldUnbind) {
            Log.d(TAG, "unbind SpenRemoteService");
            // Listeners are removed while the binder is still bound, before unbindService runs.
            SpenUnitManager.getInstance().unregisterSpenEventListeners();
            context.unbindService(this.mConnection);
            this.mShouldUnbind = false;
            // Android does not call onServiceDisconnected for an explicit unbind, so DISCONNECTED
            // is reported from here instead.
            sendConnectionState(State.DISCONNECTED);
        }
    }

    public void connect(Context context, ConnectionResultCallback connectionResultCallback) {
        Log.d(TAG, "SPen Remote SDK version : " + getVersionName());
        // A null or non-Activity context stops here, before the callback is stored, so that
        // callback never hears of it.
        if (context == null) {
            Assertions.fail("context is null.");
            return;
        }
        if (!(context instanceof Activity)) {
            Assertions.fail("Activity context is only allowed.");
            return;
        }
        // The callback is stored before the checks, so their failures reach it.
        this.mConnectionResultCallback = connectionResultCallback;
        if (!SsdkVendorCheck.isSamsungDevice()) {
            Log.e(TAG, "This is not Samsung device.");
            // Each device check below reports Error.UNSUPPORTED_DEVICE (-1).
            sendConnectionErrorResult(-1);
            return;
        }
        if (!isAirCommandExisted(context)) {
            Log.e(TAG, "This device does not support S Pen.");
            sendConnectionErrorResult(-1);
            return;
        }
        if (!SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_BLE_SPEN")) {
            Log.e(TAG, "This device does not support SPen Remote.");
            sendConnectionErrorResult(-1);
            return;
        }
        loadSupportedFeatures();
        if (this.mSupportedFeature == null) {
            Log.e(TAG, "This device does not support SPen Remote features.");
            sendConnectionErrorResult(-1);
            return;
        }
        // The result comes later, through mConnection or through a posted failure.
        startServiceBind(context);
    }

    public void disconnect(Context context) {
        stopServiceBind(context);
    }

    public int getVersionCode() {
        // This is the same value as SDK_VERSION and as the clientVersion extra sent on bind.
        return 0x1000001;
    }

    public String getVersionName() {
        return String.format("%d.%d.%d", 1, 0, 1);
    }

    public boolean isConnected() {
        // This is true as soon as bindService succeeds, which is before onServiceConnected
        // delivers the binder.
        return this.mShouldUnbind;
    }

    private boolean isAirCommandExisted(Context context) {
        try {
            // 128 is PackageManager.GET_META_DATA; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(BIND_PACKAGE_NAME, 128);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Could not find S Pen Framework");
            return false;
        }
    }

    public boolean isFeatureEnabled(int type) {
        return isSupportedFeature(type);
    }

    public void setConnectionStateChangeListener(ConnectionStateChangeListener listener) {
        this.mConnectionStateChangeListener = listener;
    }
}
