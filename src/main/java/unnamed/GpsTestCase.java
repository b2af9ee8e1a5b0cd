/*
 * Runs a GPS diagnostic test: it checks that the GPS provider is on, guiding the user through the
 * activity's instructions and a providers-changed receiver until it is, then picks one of three
 * ways to confirm location. On newer platforms GNSS capabilities alone pass the test; otherwise,
 * with network transport, a foreground LocationService is started and
 * LocationServiceState.locationReceived is polled; otherwise a DeviceLocationListener is started.
 * The fast and polling paths end in onLocationFound, which, like the fail button, calls
 * handleResult to clear the test's instruction, report pass or fail once and tear down the
 * receiver, fused callback and service. attach must come before listenToGpsProviderState, which
 * uses the activity as its Context.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.GnssCapabilities;
import android.location.GnssSignalType;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.syneto.diagnosticsservice.LocationService;
import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class GpsTestCase extends BaseTestCase implements ResultListener2 {

   /**
    * Static handle to the most recently constructed test; each constructor call overwrites it.
    */
   public static GpsTestCase instance;
    public DeviceLocationListener locationThread;

    /**
     * Filled in attach from AbstractTask.getPendingMessage; a non-empty value makes attach skip
     * the provider check.
     */
    public String pendingMessage = "";
    public LocationManager locationManager;
    public boolean gpsProviderEnabled;
    public TestReceiver gpsStateReceiver;
    /**
     * Keeps listenToGpsProviderState from registering gpsStateReceiver twice; detach resets it.
     */
    public boolean receiverRegistered;

    public SettingsClient settingsClient;
    public FusedLocationProviderClient fusedLocationClient;
    public GpsLocationCallback locationCallback;

    /**
     * Set only by onLocationFound; handleResult reads it to choose between pass and fail.
     */
    public boolean locationFound;
    public UUID messageId;
    /**
     * Once true, handleResult no longer finishes the test, scheduleResultCheck stops polling and
     * startTest skips starting a listener.
     */
    public boolean resultReported;
    public boolean failHandled;
    /**
     * Main-looper handler used for the polling in scheduleResultCheck; detach empties its queue.
     */
    private final Handler resultCheckHandler = new Handler(Looper.getMainLooper());

   public GpsTestCase(final Context context, final DiagnosticsSession parent) {
        super(context, parent);
        instance = this;

        logTag = "GpsTest";
        testCaseType = TestCaseType.TC_GPS;
        String arg = context.getString(R.string.tc_gps_name);

        argument = arg;
        String subj = context.getString(R.string.tc_gps_description);

        subject = subj;
        createStatus();
        // testUrl is cleared here and then given the fail-if-malfunction text below; startTest
        // later replaces it with the faster-result text on the slow path.
        testUrl = null;
        testId = null;
        simCardIndex = 0;
        testFinished = true;
        testResultFlag = false;
        testPassedFlag = true;
        testSkippedFlag = false;
        testResultInfo = this;
        testUrl = context.getString(R.string.action_fail_if_component_malfunction);
        testName = context.getString(R.string.tc_gps_help_instructions);
        testDescription = context.getString(R.string.tc_gps_help_additional_information);
        testTarget = context.getString(R.string.tc_gps_help_tips);
        Object obj = context.getSystemService(Context.LOCATION_SERVICE);
        // locationManager stays null if the service is not a LocationManager; runTest fetches it
        // again and fails the test in that case.
        locationManager = (obj instanceof LocationManager) ? (LocationManager) obj : null;
        settingsClient = LocationServices.getSettingsClient(context);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        // stopLocationService releases locationCallback and fusedLocationClient; after that they
        // stay null for this instance.
        locationCallback = new GpsLocationCallback(this);
   }

    @Override
    public Class<?> getTestClass() {
        return TestCaseActivity.class;
    }

    @Override
    public void handleFail() {

        // The reason follows from provider state: GPS off with network on gives
        // TI_INCORRECT_LOCATION_PROVIDER and both off gives TI_LOCATION_SERVICE_DISABLED, both
        // informative; GPS on means satellites were not found, recorded as MAJOR. The base
        // handleFail runs after the measurement is added.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Logger2.warn(logTag, "handleFail()",
                        "TI_INCORRECT_LOCATION_PROVIDER");
                addMeasurement(ErrorCode.TI_INCORRECT_LOCATION_PROVIDER, Severity.INFORMATIVE, null);
            } else {
                Logger2.warn(logTag, "handleFail()", "TI_LOCATION_SERVICE_DISABLED");
                addMeasurement(ErrorCode.TI_LOCATION_SERVICE_DISABLED, Severity.INFORMATIVE, null);
            }
        } else {
            Logger2.warn(logTag, "handleFail()", "TI_SATELLITES_NOT_FOUND");
            addMeasurement(ErrorCode.TI_SATELLITES_NOT_FOUND, Severity.MAJOR, null);
        }
        super.handleFail();
    }

    @Override
    public boolean isSupported() {
        // True only when the device declares FEATURE_LOCATION_GPS.
        boolean supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        ErrorLog.logValue("isSupported: ", "GpsTest", supported);
        return supported;
    }

    @Override
    public void runTest(final Context context) {
        Logger2.debug(logTag, "run()", "Start '" + argument + "' for device mStartActivity: " + enabled);
        testCaseStarted2();
        final Object systemService = context.getSystemService(Context.LOCATION_SERVICE);
        // The location manager is fetched again from the context passed in; if it cannot be
        // obtained the test fails at once with an operating-system API error measurement.
        locationManager = ((systemService instanceof LocationManager) ? ((LocationManager) systemService) : null);
        if (locationManager == null) {
            final TestCaseData message = this.buildInstanceResult(LocationManager.class, "Could not initialize LocationManager class.");
            addMeasurement(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, message);
            Logger2.warn(logTag, "run()", "TI_OPERATING_SYSTEM_API_ERROR, Could not initialize LocationManager class.");
            final String string = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
            this.testCaseFinished2(TestCaseResult.TCR_FAILURE, string, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
        } else {
            // When not enabled, a message for the user is added and the providers-changed receiver
            // is set up; when enabled, only postDelayedStart runs, since the second block below
            // also requires !enabled.
            if (!this.enabled) {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    final String notification = context.getString(R.string.tc_gps_provider_notification);
                    // messageId is kept so the same message can be re-texted below and removed in
                    // handleResult.
                    messageId = this.addMeasurementSource(notification);
                } else {
                    final String instructions = context.getString(R.string.tc_gps_enable_instructions);
                    messageId = this.addMeasurementSource(instructions);
                }
                this.listenToGpsProviderState();
            } else {
                this.postDelayedStart();
            }

            if (!enabled) {
                // With GPS already on the test starts straight away; otherwise the message added
                // above is re-texted for the current network provider state while the receiver
                // waits for GPS.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        final String notification = context.getString(R.string.tc_gps_provider_notification);
                        this.updateActionText(messageId, notification);
                    } else {
                        final String instructions = context.getString(R.string.tc_gps_enable_instructions);
                        this.updateActionText(messageId, instructions);
                    }
                } else {
                    startTest();
                }
            }
        }
    }

    @Override
    public void detach() {
        // Pending result checks are dropped first so none fires on a detached test;
        // stopLocationService must run before activity is cleared because it unregisters the
        // receiver through the activity.
        resultCheckHandler.removeCallbacksAndMessages(null);
        stopLocationService();
        activity = null;
        DeviceLocationListener thread = locationThread;
        if (thread != null) {
            thread.stopStatusListener();
        }
        locationThread = null;
        gpsStateReceiver = null;
        receiverRegistered = false;
        locationCallback = null;
        fusedLocationClient = null;
    }

    public void onPause() {
    }

    @Override
    public void onStart() {
        // Re-checks the provider whenever the screen starts, so GPS turned on in settings
        // meanwhile starts the test.
        checkProviderState();
    }

    public void addError(final LocationRegistrationError error) {
        // Only the two registration errors are mapped; both add a MEDIUM operating-system API
        // error, and any other value is ignored.
        if (error == LocationRegistrationError.ERROR_REGISTER_GNS) {
            final TestCaseData messageResult = BaseTestCase.buildMethodCallResult("LocationManager.registerGnssStatusCallback()",
                    "Failed to register GnssStatusCallback to receive Gnss status updates.");
            this.addMeasurement(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MEDIUM, messageResult);
            Logger2.warn(logTag, "addError()", "LocationManager.registerGnssStatusCallback()\nFailed to register GnssStatusCallback to receive Gnss status updates.");
            return;
        }
        if (error == LocationRegistrationError.ERROR_REGISTER_GPS) {
            final TestCaseData messageResult = BaseTestCase.buildMethodCallResult("LocationManager.addGpsStatusListener()",
                    "Failed to add GpsStatusListener to receive Gps status updates.");
            Logger2.warn(logTag, "addError()", "LocationManager.addGpsStatusListener()\nFailed to add GpsStatusListener to receive Gps status updates.");
            addMeasurement(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MEDIUM, messageResult);
        }
    }

    /**
     * A null locationReceived counts as not received. Until it is true or a result is reported,
     * another check is posted on the main looper every 3000 ms.
     */
    public void scheduleResultCheck() {
        if (resultReported) {
            return;
        }
        Boolean b = LocationServiceState.locationReceived.getValue();
        boolean z = false;

        if (b != null) {
            z = !b;
        } else {
            z = true;
        }
        if (z) {
            // No location yet: check again later
            resultCheckHandler.removeCallbacksAndMessages(null);
            resultCheckHandler.postDelayed((Runnable)new DispatchRunnable(this, 15), 3000);
        } else {
            onLocationFound();
        }
    }

    public void handleResult() {
        final Context context = this.context;

        final DeviceLocationListener thread = locationThread;
        // The status listener is stopped on every call, even when a result was already reported.
        if (thread != null) {
            thread.stopStatusListener();
        }

        final UUID messageId = this.messageId;
        if (messageId != null) {
            final TestBaseActivity activity = this.activity;
            if (activity != null) {
                // The activity's pending-instruction queue is changed under its lock; after this
                // test's message is removed, the first remaining message is shown with status 0,
                // or status 8 is set when the queue is empty.
                synchronized (activity) {
                    activity.pendingInstructionQueue.remove(messageId);
                    if (!activity.pendingInstructionQueue.isEmpty()) {
                        final Collection<String> values = activity.pendingInstructionQueue.values();
                        final Object[] array = values.toArray(new String[0]);
                        activity.showInstructions(((String[]) array)[0]);
                        activity.updateTestStatus(0);
                    } else {
                        activity.updateTestStatus(8);
                    }
                }
            }
        }

        // Only the first call reports; later calls, such as repeated fail clicks, do only the
        // cleanup above and return before stopLocationService.
        if (this.resultReported) {
            return;
        }
        this.resultReported = true;

        // Pass or fail depends only on locationFound, so a fail click before any location reports
        // TCR_FAILURE.
        if (this.locationFound) {

            final TestCaseResult successResult = TestCaseResult.TCR_PASSED;
            final String successMessage = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
            this.testCaseFinished2(successResult, successMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");

        } else {

            final String logTag = this.logTag;
            Logger2.warn(logTag, "handleResult()", "TI_SATELLITES_NOT_FOUND" + ", Test Failed");

            final TestCaseResult failResult = TestCaseResult.TCR_FAILURE;
            final String failMessage = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
            this.testCaseFinished2(failResult, failMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");

            Logger2.debug(logTag, "handleResult()", "GPS test failed. Location and satellites not found.");
        }

        // Runs only on the reporting call and releases the fused callback, the receiver and
        // LocationService.
        stopLocationService();
    }

    public boolean isLocationServiceRunning() {
        final Object systemService = this.context.getSystemService("activity");
        final ActivityManager activityManager = (ActivityManager)((systemService instanceof ActivityManager) ? systemService : null);
        if (activityManager != null) {
            // Scans the running services for LocationService and counts it only when it runs in
            // the foreground; without an ActivityManager the answer is false.
            final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
            for (final ActivityManager.RunningServiceInfo next : services) {

                if (LocationService.class.getName().equals(next.service.getClassName()) && next.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onFailButtonClicked() {
        // fail() runs once because of failHandled. handleResult runs on every click.
        if (!failHandled) {
            final String logTag = this.logTag;
            Logger2.log(logTag + " onFailButtonClicked()");
            failHandled = true;
            fail();
        }
        handleResult();
    }

    public void listenToGpsProviderState() {
        // Registers at most once and only while GPS is off; the activity is the receiver's
        // Context, so requireNonNull throws if the test is not attached.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !receiverRegistered) {
            gpsStateReceiver = new TestReceiver(9, this, false);
            IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            Context context = activity;
            Objects.requireNonNull(context);
            context.registerReceiver(gpsStateReceiver, filter);
            receiverRegistered = true;
            Logger2.debug(logTag, "listenToGPSProviderState()",
                    "Registering GPS receiver");
        }
    }

    public void checkProviderState() {
        // Does nothing without a location manager. With GPS on the test starts; otherwise the
        // receiver is registered and the activity shows the network-provider note or the
        // enable-GPS instructions, depending on the network provider.
        if (locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startTest();
            } else {
                listenToGpsProviderState();
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    if (activity != null) {
                        activity.setCurrentInstructions(context.getString(R.string.tc_gps_provider_notification));
                    }
                    if (activity != null) {
                        activity.setTestInstructions(testUrl);
                    }
                } else {
                    if (activity != null) {
                        activity.setCurrentInstructions(context.getString(R.string.tc_gps_enable_instructions));
                    }
                    if (activity != null) {
                        activity.setTestInstructions(testUrl);
                    }
                }
            }
        }
    }

    public void onLocationFound() {
        // The flag must be set before handleResult, which reads it to report a pass.
        locationFound = true;
        handleResult();
    }

    public void startTest() {
        // Fast: the GNSS capabilities already confirm GPS support
        boolean hasGnssMeasurements = false;
        // From Android S on, GPS support can be read from capabilities: on U and later any
        // GnssSignalType with CONSTELLATION_GPS counts, on S through T support for navigation
        // messages counts. Below S this check stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            GnssCapabilities gnssCapabilities = locationManager != null
                    ? locationManager.getGnssCapabilities()
                    : null;

            Logger2.info(logTag, "gnssCapabilities: " + gnssCapabilities);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                Logger2.info(logTag, "signalTypes: " +
                        String.valueOf(gnssCapabilities != null
                                ? gnssCapabilities.getGnssSignalTypes() : null));

                List<GnssSignalType> signalTypes = gnssCapabilities != null
                        ? gnssCapabilities.getGnssSignalTypes() : null;

                for (GnssSignalType type : signalTypes) {
                    if (type.getConstellationType() == GnssStatus.CONSTELLATION_GPS) {
                        hasGnssMeasurements = true;
                        break;
                    }
                }
            } else if (gnssCapabilities != null && gnssCapabilities.hasNavigationMessages()) {
                hasGnssMeasurements = true;
            }
        }

        // hasNetworkTransport(null) is asked only when the GNSS check fails; isOnlyGpsTest is used
        // only in the log line.
        boolean hasNetworkTransport = hasGnssMeasurements
                ? false
                : hasNetworkTransport(null);
        boolean isOnlyGpsTest = !hasGnssMeasurements && !hasNetworkTransport;
        Logger2.debug(logTag, "startTest()", "Starting test GPS test. "
                + "Fast: " + hasGnssMeasurements + ", "
                + "Medium Fast: " + hasNetworkTransport + ", "
                + "Slow: " + isOnlyGpsTest);

        // Fast path: the result is reported at once, before any instructions are shown.
        if (hasGnssMeasurements) {
            onLocationFound();
            return;
        }

        // Medium path: the instructions say several sources are used, LocationService is started
        // with the startLocationService action unless already running in the foreground, and
        // scheduleResultCheck polls until a location is received.
        if (hasNetworkTransport) {
            if (activity != null) {
                activity.setCurrentInstructions(context.getString(R.string.tc_gps_multiple_sources_info));
            }
            if (activity != null) {
                activity.setTestInstructions(context.getString(R.string.tc_gps_provider_notification));
            }
            boolean isRunning = isLocationServiceRunning();
            Logger2.info(logTag, "startLocationService() isRunning: " + isRunning + " onGPSProviderEnabled: " + gpsProviderEnabled);
            if (!isRunning) {
                Intent startIntent = new Intent(context, LocationService.class);
                startIntent.setAction("startLocationService");
                context.startService(startIntent);
            }
            scheduleResultCheck();
            return;
        }

        // If a location was already found or a result was already reported, the result is
        // handled directly.
        if (!locationFound && !resultReported) {
            Logger2.log(logTag + " " + "GpsTest run LocationThread start");
            // An earlier listener is stopped before a new one replaces it, so only one listens at
            // a time.
            if (locationThread != null) {
                locationThread.stopStatusListener();
            }
            DeviceLocationListener thread = locationThread = new DeviceLocationListener(Objects.requireNonNull(locationManager), this);
            // Starts the location listener on the main thread
            new Handler(Looper.getMainLooper()).post(thread::start);
        } else {
            Logger2.log(logTag + " " + "startTest done");
            handleResult();
        }

        // Reached by the slow path and by the handleResult branch alike: the tips switch to the
        // faster-result text.
        testUrl = context.getString(R.string.tc_gps_faster_result_info);
        if (activity != null) {
            activity.setCurrentInstructions(context.getString(R.string.tc_gps_only_info));
        }
        if (activity != null) {
            activity.setTestInstructions(context.getString(R.string.tc_gps_faster_result_info));
        }
    }

    public void onCancel() {
    }

    public void stopLocationService() {
        GpsLocationCallback callback = locationCallback;
        // Each resource is released only while still held, so a second call after detach finds
        // only the running-service check left to do.
        if (callback != null) {
            FusedLocationProviderClient client = fusedLocationClient;
            if (client != null) {
                client.removeLocationUpdates(callback);
            }
            locationCallback = null;
            fusedLocationClient = null;
        }
        // Unregisters only when registered and an activity is attached; gpsStateReceiver is
        // cleared either way.
        if (gpsStateReceiver != null && receiverRegistered) {
            Logger2.debug(logTag, "stopLocationService()", "Unregistering GPS receiver.");
            Context btActivity = activity;
            if (btActivity != null) {
                btActivity.unregisterReceiver(gpsStateReceiver);
            }
            gpsStateReceiver = null;
        }
        if (settingsClient != null) {
            settingsClient = null;
        }
        // LocationService is stopped by sending it the stopLocationService action through
        // startService, and only when it runs in the foreground.
        if (isLocationServiceRunning()) {
            Intent stopIntent = new Intent(context, LocationService.class);
            stopIntent.setAction("stopLocationService");
            context.startService(stopIntent);
        }
    }

    @Override
    public void attach(TestBaseActivity activity) {
        this.activity = activity;
        pendingMessage = AbstractTask.getPendingMessage(activity, testCaseType);
        // A non-empty pending message for this test type makes attach return without checking the
        // provider.
        if (pendingMessage.length() > 0) {
            return;
        }
        checkProviderState();
    }
}
