/*
 * Diagnostic test for mobile data that waits for Wi-Fi to be disabled and the active network to be
 * cellular, then tests a connection. runTest finishes early when a required service or an active
 * subscription is missing, and otherwise calls postDelayedStart. attach either starts the
 * connection test at once or shows instructions, registers Wi-Fi and cellular callbacks and
 * schedules a delayed check. onNetworkStateChanged starts the test when the state is reached, and
 * connectionTestStarted and failed keep the test and the failure from running twice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.Collection;

@SuppressWarnings("SpellCheckingInspection")
public final class MobileDataTestCase extends BaseTestCase implements ResultListener2
{
    /**
     * Each construction replaces this with the newest instance.
     */
    public static MobileDataTestCase instance;

    public final ConnectivityManager connectivityManager;
    public final WifiManager wifiManager;
    /**
     * Set at the start of startTestingConnection and checked by scheduleConnectionTest and
     * onNetworkStateChanged, so neither starts the connection test a second time.
     */
    public boolean connectionTestStarted;
    /**
     * Built lazily in attach and set back to null once it is unregistered in onFailButtonClicked
     * or onNetworkStateChanged.
     */
    public NetworkCallbackWrapper mobileDataNetworkCallback;
    public NetworkCallbackWrapper wifiNetworkCallback;
    /**
     * Makes repeated fail-button clicks fail the test only once.
     */
    public boolean failed;

    public MobileDataTestCase(Context context, DiagnosticsSession session)
    {
        super(context, session);

        // WIFI module
        final String wifiService = Context.WIFI_SERVICE;
        Object o = context.getApplicationContext().getSystemService(wifiService);
        // Null when the service is not a WifiManager; runTest reports that as an operating system
        // API failure.
        wifiManager = o instanceof WifiManager ?
                (WifiManager) o : null;

        // The result may be null; callback registration and unregistration are then skipped.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        instance = this;

        logTag = "MobileDataTest";

        testCaseType = TestCaseType.TC_MOBILE_DATA;

        String name = context.getString(R.string.tc_mobiledata_name);
        argument = name;

        name = context.getString(R.string.tc_mobiledata_description);
        subject = name;

        String permission = "android.permission.READ_PHONE_STATE";
        String[] array;
        // If either lookup throws, for example ClassNotFoundException or NoSuchFieldException,
        // only READ_PHONE_STATE is listed. The active-subscription query in runTest needs that
        // permission.
        try {
            // The MediaTek permission is only requested where the platform defines it
            Class<?> cls = Class.forName("com.mediatek.permission");
            cls.getField("CTA_ENABLE_WIFI");

            array = new String[] { permission, "com.mediatek.permission.CTA_ENABLE_WIFI" };
        } catch (Exception ignored) {
            array = new String[] { permission };
        }
        requiredPermissions = array;

        createStatus();

        testId = this.context.getString(R.string.tc_mobiledata_connect_required);

        testUrl = this.context.getString(R.string.action_fail_if_component_malfunction);

        // Initial flags before the test runs: finished, no result, passed and not skipped.
        simCardIndex = 0;
        testFinished = true;
        testResultFlag = false;
        testPassedFlag = true;
        testSkippedFlag = false;
        testResultInfo = this;
        testName = this.context.getString(R.string.tc_mobiledata_help_instructions_android);
        testDescription = this.context.getString(R.string.tc_mobiledata_help_additional_information);
        testTarget = this.context.getString(R.string.tc_mobiledata_help_tips_android);
    }

    public final boolean isEnabledByDefault()
    {
        return true;
    }

    @Override
    public final Class<?> getTestClass()
    {
        return TestCaseActivity.class;
    }

    @Override
    public final void handleFail()
    {
        Logger2.debug(logTag, "handleFail()", "Mobile data test failed");

        // The failure is classified from the active network. When it is cellular and
        // hasNetworkTransport(CELLULAR) holds, a major no-internet code is recorded; when it is
        // cellular without that, a major not-connected code. When it is not cellular or absent, an
        // informative disabled code is recorded, and each case is followed by base-class handling.
        if (this.isMobileDataConnected()) {
            if (this.hasNetworkTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Logger2.info(logTag, "handleFail()", "TI_MOBILE_DATA_CONNECTED_BUT_NO_INTERNET_CONNECTION, ConnectivityManager: TYPE_MOBILE");
                this.addMeasurement(ErrorCode.TI_MOBILE_DATA_CONNECTED_BUT_NO_INTERNET_CONNECTION, Severity.MAJOR, null);
            } else {
                Logger2.info(logTag, "handleFail()", "TI_MOBILE_DATA_ENABLED_BUT_NOT_CONNECTED, ConnectivityManager: TYPE_MOBILE");
                this.addMeasurement(ErrorCode.TI_MOBILE_DATA_ENABLED_BUT_NOT_CONNECTED, Severity.MAJOR, null);
            }
        } else {
            Logger2.info(logTag, "handleFail()", "TI_MOBILE_DATA_DISABLED, ConnectivityManager: TYPE_MOBILE");
            this.addMeasurement(ErrorCode.TI_MOBILE_DATA_DISABLED, Severity.INFORMATIVE, null);
        }

        super.handleFail();
    }

    @Override
    public final boolean isSupported()
    {
        // Supported only on devices that declare the telephony hardware feature.
        boolean contains = context
                .getPackageManager().hasSystemFeature("android.hardware.telephony");

        DebugLog2.logBoolean("isSupported: ", logTag, contains);

        return contains;
    }

    @Override
    public final void runTest(Context context)
    {
        DebugLog2.logJoined("Start '", argument, "' for device", logTag, "run()");
        testCaseStarted2();

        final String telephonyService = Context.TELEPHONY_SERVICE;
        Object o = context.getSystemService(telephonyService);
        TelephonyManager tm = o instanceof TelephonyManager ?
                (TelephonyManager) o : null;
        // The checks run in order: telephony manager, Wi-Fi manager, active subscriptions. The
        // first that fails records a measurement, finishes the test and returns, so
        // postDelayedStart runs only when all three pass.
        if (tm == null) {
            Logger2.info(logTag, "run()", "TI_OPERATING_SYSTEM_API_ERROR, telephonyManager = null, Could not initialize TelephonyManager class.");
            ErrorCode descriptor = ErrorCode.TI_OPERATING_SYSTEM_API_ERROR;
            String description = "Could not initialize TelephonyManager class.";
            TestCaseData instanceResult = buildInstanceResult(TelephonyManager.class, description);
            addMeasurement(descriptor, Severity.MAJOR, instanceResult);
            final String tcrFailureString = context.getString(R.string.test_case_result_general_TCR_FAILURE, argument);
            testCaseFinished2(TestCaseResult.TCR_FAILURE, tcrFailureString, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
            return;
        }
        if (wifiManager == null) {
            Logger2.info(logTag, "run()", "TI_OPERATING_SYSTEM_API_ERROR, wifiManager = null, Could not initialize WifiManager class.");
            ErrorCode descriptor = ErrorCode.TI_OPERATING_SYSTEM_API_ERROR;
            String description = "Could not initialize WifiManager class.";
            TestCaseData instanceResult = buildInstanceResult(WifiManager.class, description);
            addMeasurement(descriptor, Severity.MAJOR, instanceResult);
            final String tcrFailureString = context.getString(R.string.test_case_result_general_TCR_FAILURE, argument);
            testCaseFinished2(TestCaseResult.TCR_FAILURE, tcrFailureString, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
            return;
        }
        Object service = this.context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        SubscriptionManager manager = service instanceof SubscriptionManager ?
                (SubscriptionManager) service : null;
        Collection<SubscriptionInfo> infoList = manager != null ?
                manager.getActiveSubscriptionInfoList() : null;
        // A missing SubscriptionManager, a null list and an empty list all count as no active SIM,
        // and the test is skipped rather than failed.
        if (infoList == null || infoList.isEmpty()) {
            Logger2.info(logTag, "run()", "TI_NO_ACTIVATED_SIM_CARD, no inserted sim card");
            addMeasurement(ErrorCode.TI_NO_ACTIVATED_SIM_CARD, Severity.INFORMATIVE, null);
            final String tcrSkippedString = context.getString(R.string.test_case_result_general_TCR_SKIPPED, argument);
            testCaseFinished2(TestCaseResult.TCR_SKIPPED, tcrSkippedString, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
            return;
        }
        postDelayedStart();
    }

    public final void onReset()
    {
    }

    public final void onPause()
    {
    }

    @Override
    public final void attach(TestBaseActivity activity)
    {
        this.activity = activity;

        // wifiConnected holds whether Wi-Fi is enabled, not connected; mobileDataEnabled holds
        // whether the active network is cellular.
        WifiManager wm = wifiManager;
        boolean wifiConnected = wm.isWifiEnabled();

        final boolean mobileDataEnabled = this.isMobileDataConnected();

        DebugLog.logBoolean("Wifi is enabled : ", logTag, "onActivityStarted", wifiConnected);
        DebugLog.logBoolean("Mobile data is enabled : ", logTag, "onActivityStarted", mobileDataEnabled);

        // The settings prompt appears when Wi-Fi is enabled, or on API 29 and later when the
        // active network is not cellular. For example, Wi-Fi off with no cellular network prompts
        // on API 29 but not on API 28.
        boolean openSettings = wifiConnected || (!mobileDataEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
        Context context = this.context;
        if (openSettings) {
            Activity settingsActivity = this.activity;
            if (settingsActivity != null) {
                final String mobiledataOpenSettings = context.getString(R.string.tc_mobiledata_open_settings);
                final ClickListener listener = new ClickListener(this, 10);
                if (mobiledataOpenSettings != null) {
                    settingsActivity.runOnUiThread(new TaskRunnable3(settingsActivity, mobiledataOpenSettings, listener, 12));
                }
            }
        }

        // This is the only path that starts the test without waiting for a callback or the delayed
        // check, and it skips the connectionTestStarted check.
        if (!wifiConnected && mobileDataEnabled) {
            startTestingConnection();
            return;
        }

        TestBaseActivity act = this.activity;
        if (act != null) {
            String mobileDataConnectRequired = context.getString(R.string.tc_mobiledata_connect_required);
            act.queueInstructions(mobileDataConnectRequired);
        }

        // A wrapper is built only when its field is null, so a later attach registers the existing
        // wrapper again.
        if (wifiNetworkCallback == null) {
            Logger2.debug(logTag, "registerWifiStateReceiver", "wifiNetworkCallBack");

            NetworkCallbackWrapper value = new NetworkCallbackWrapper(new TaskRunnable6(this, 0), 3);
            wifiNetworkCallback = value;
        }

        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            NetworkCallbackWrapper callback = this.wifiNetworkCallback;
            connectivityManager.registerNetworkCallback(networkRequest, callback);
        }

        if (mobileDataNetworkCallback == null) {
            Logger2.info(logTag, "registerMobileDataStateReceiver", "mobileDatakCallback");

            TaskRunnable6 callback = new TaskRunnable6(this, 1);
            NetworkCallbackWrapper obj = new NetworkCallbackWrapper(callback, 2);
            mobileDataNetworkCallback = obj;
        }

        networkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();

        if (connectivityManager != null) {
            NetworkCallbackWrapper callback = this.mobileDataNetworkCallback;
            connectivityManager.registerNetworkCallback(networkRequest, callback);
        }

        // After both callbacks are registered, a delayed check is also posted unless the test has
        // already started or been stopped.
        this.scheduleConnectionTest();
    }

    @Override
    public final void onFailButtonClicked()
    {
        Logger2.info(logTag, "onFailButtonClicked()", "User clicked on the fail button");

        if (failed) {
            return;
        }

        failed = true;

        // The activity is marked finished before fail() runs; both callbacks are then unregistered
        // and cleared so no further network events arrive through them.
        TestBaseActivity act = this.activity;
        if (act != null) {
            act.markFinished(TestCaseResult.TCR_FAILURE);
        }

        this.fail();

        NetworkCallbackWrapper wrapper = mobileDataNetworkCallback;
        ConnectivityManager connectivityManager = this.connectivityManager;
        boolean unregister = wrapper != null && connectivityManager != null;
        if (unregister) {
            connectivityManager.unregisterNetworkCallback(wrapper);
        }
        mobileDataNetworkCallback = null;

        wrapper = wifiNetworkCallback;

        unregister = wrapper != null && connectivityManager != null;
        if (unregister) {
            connectivityManager.unregisterNetworkCallback(wrapper);
        }
        wifiNetworkCallback = null;
    }

    public final void onFinish()
    {
    }

    /**
     * True only when an active network exists and its capabilities include cellular transport. A
     * missing manager, network or capabilities gives false, and mobile data on while Wi-Fi is the
     * active network also gives false.
     */
    public final boolean isMobileDataConnected()
    {
        // Looks the service up again from context instead of using the connectivityManager field.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }

        return false;
    }

    /**
     * Synchronized so overlapping calls run one at a time and cannot both pass the
     * connectionTestStarted check.
     */
    public final synchronized void onNetworkStateChanged()
    {
        WifiManager wm = wifiManager;
        boolean wifiEnabled = wm.isWifiEnabled();
        boolean mobileDataEnabled = isMobileDataConnected();

        Logger2.debug(logTag, "networkStateUpdated", "Wifi is enabled : " + wifiEnabled + "  ---  Mobile data is enabled : " + mobileDataEnabled);

        // Below API 29, Wi-Fi being disabled is enough; from API 29 on, the active network must
        // also be cellular. For example, Wi-Fi off with no cellular network on API 28 posts the
        // runnable but does not start the test.
        if (!wifiEnabled && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || mobileDataEnabled)) {
            TestBaseActivity act = activity;
            if (act != null) {
                act.runOnUiThread(new ActivityRunnable(act, 5));
            }
        }
        // Once the state is reached, both callbacks are unregistered and cleared, so later calls
        // skip unregistering them, and the test starts unless it already has.
        if (!wifiEnabled && mobileDataEnabled) {
            NetworkCallbackWrapper wrapper = mobileDataNetworkCallback;
            ConnectivityManager connectivityManager = this.connectivityManager;
            boolean unregister = wrapper != null && connectivityManager != null;
            if (unregister) {
                connectivityManager.unregisterNetworkCallback(wrapper);
            }
            mobileDataNetworkCallback = null;

            wrapper = wifiNetworkCallback;
            connectivityManager = this.connectivityManager;
            unregister = wrapper != null && connectivityManager != null;

            if (unregister) {
                connectivityManager.unregisterNetworkCallback(wrapper);
            }
            wifiNetworkCallback = null;

            if (!connectionTestStarted) {
                startTestingConnection();
            }
        }
    }

    public final void scheduleConnectionTest()
    {
        // Posts DispatchRunnable to the main thread after 1000 ms, but only while the connection
        // test has not started and the test is not stopped.
        if (!connectionTestStarted && !stopped) {
            final Handler handler = new Handler(context.getMainLooper());
            final MobileDataTestCase tc = this;
            final Runnable target = new DispatchRunnable(tc, 24);
            final long delay = 1000L;
            handler.postDelayed(target, delay);
        }
    }

    public final void startTestingConnection()
    {
        Logger2.trace(logTag, "startTestingConnection");
        // Set before any other work so scheduleConnectionTest and onNetworkStateChanged no longer
        // start a run.
        connectionTestStarted = true;

        final Context context = this.context;
        final String telephonyService = Context.TELEPHONY_SERVICE;
        Object o = context.getSystemService(telephonyService);
        TelephonyManager tm = o instanceof TelephonyManager ?
                (TelephonyManager) o : null;
        if (tm != null) {
            // Reads the SIM state of the default data subscription; a result is added only when
            // simCardStateResult returns issue data.
            final int subscriberId = SimSlotStates.getDataSubscriptionId(context);
            final int simCardIndex = SimSlotStates.readSubscriptionSimState(tm, subscriberId);
            TestCaseIssueData issueData = simCardStateResult(simCardIndex);
            if (issueData != null) {
                addResult(SimSlotStates.createSimStateFromSubscription(context, tm, subscriberId, simCardIndex, issueData));
            }
        }

        // Progress is set to 50 before the URL check, which gets a SwitchCallback bound to this
        // test.
        testCaseProgress(50);

        TestBaseActivity act = this.activity;
        if (act != null) {
            act.setResultSpace(0);
        }

        act = this.activity;
        if (act != null) {
            final String tcMobileDataTestOngoing = context.getString(R.string.tc_mobiledata_test_ongoing);
            act.queueInstructions(tcMobileDataTestOngoing);
        }

        final MobileDataTestCase testCase = this;
        final SwitchCallback callback = new SwitchCallback(testCase, 9);
        testConnectionToUrl(3, callback);
    }
}
