/*
 * Runs an interactive Bluetooth check. runTest verifies that a BluetoothAdapter exists and, on
 * Android 10+, that a LocationManager exists, then calls postDelayedStart. Once a screen attaches
 * (attach or onStart), registerAndContinueTesting either waits on an adapter-state receiver for
 * Bluetooth to be switched on or calls continueTest. continueTest registers an ACTION_FOUND
 * receiver, waits on a location receiver if location is off, starts discovery and posts a
 * 20-second follow-up. Each early failure in runTest and continueTest records a measurement and
 * ends the test with TCR_FAILURE, while detach and onFailButtonClicked cancel discovery and
 * unregister the receivers.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syneto.diagnosticsservice.ui.views.ActionView;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class BluetoothTestCase extends BaseTestCase implements ResultListener2
{
  /**
   * Assigned in runTest. continueTest and handleFail (below Android 10) call it without a null
   * check, so they rely on runTest having found an adapter.
   */
  public BluetoothAdapter bluetoothAdapter;
  /**
   * Listens for ACTION_STATE_CHANGED while the adapter is off; set only in
   * registerAndContinueTesting.
   */
  public TestReceiver stateReceiver;
  /**
   * Makes attach start the test only on the first attach; later attaches only swap the activity.
   */
  public boolean attached;
  public boolean stateReceiverRegistered;
  /**
   * Set when startDiscovery returns true; continueTest fails the test only while this is still
   * false.
   */
  public boolean discoveryStarted;
  public boolean discoveryReceiverRegistered;
  /**
   * Cleared when the adapter is found disabled and the state receiver is registered.
   */
  public boolean adapterReady = true;
  /**
   * Makes the fail button act once; a second click only logs.
   */
  public boolean failClicked;
  /**
   * Set when continueTest finds the app in the background; restartIfPending clears it and resumes
   * the test.
   */
  public boolean pausedForBackground;
  public boolean resultPending;
  /**
   * Null when the system service is not a LocationManager; runTest fails on Android 10+ in that
   * case.
   */
  public final LocationManager locationManager;
  /**
   * Listens for PROVIDERS_CHANGED_ACTION. It has no registration flag because it is assigned only
   * just before it is registered, so non-null means registered.
   */
  public TestReceiver locationReceiver;
  /**
   * Empty means no permission is missing. Every call to continueTest from restartIfPending and
   * registerAndContinueTesting is guarded on length 0.
   */
  public String missingPermissions = "";
  public TestReceiver discoveryReceiver;
  /**
   * Holds the most recently constructed test case; the constructor overwrites it.
   */
  public static BluetoothTestCase instance;

  public BluetoothTestCase (Context context, DiagnosticsSession session)
  {
    super(context, session);
    instance = this;

    logTag = "BluetoothTest";
    testCaseType = TestCaseType.TC_BLUETOOTH;

    argument = context.getString(R.string.tc_bluetooth_name);
    subject = context.getString(R.string.tc_bluetooth_description);
    Object lo = context.getSystemService(Context.LOCATION_SERVICE);
    locationManager = (lo instanceof LocationManager) ? (LocationManager) lo : null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    {
      // A null LocationManager counts as enabled here. For example, on Android 11 with location
      // off, testId gets the enable-location instructions; below Android 10, testId is not set at
      // all.
      boolean enabled = locationManager == null || locationManager.isLocationEnabled();
      testId = enabled ? context.getString(R.string.tc_bluetooth_test_ongoing) :
          context.getString(R.string.tc_bluetooth_enable_location_instructions_android_q);
    }

    testUrl = context.getString(R.string.action_fail_if_component_malfunction);
    simCardIndex = 0;
    testFinished = true;
    testResultFlag = false;
    testPassedFlag = true;
    testSkippedFlag = false;
    // The test case is its own result listener through ResultListener2.
    testResultInfo = this;
    testName = context.getString(R.string.tc_bluetooth_help_instructions);
    testDescription = context.getString(R.string.tc_bluetooth_help_additional_information);
    testTarget = context.getString(R.string.tc_bluetooth_help_tips);

    createStatus();
  }

  @Override
  public boolean isSupported()
  {
    // Supported means the Bluetooth system service is a BluetoothManager and returns a non-null
    // adapter. The first lookup only feeds the log line, and the return value comes from the
    // second.
    final Object bo = context.getSystemService(Context.BLUETOOTH_SERVICE);
    final BluetoothManager mgr = (bo instanceof BluetoothManager) ? (BluetoothManager) bo : null;
    BluetoothAdapter mBluetoothAdapter = mgr != null ? mgr.getAdapter() : null;
    final boolean supported = mBluetoothAdapter != null;
    Logger2.logVerbose(logTag, "isSupported: " + supported);

    final Object bo2 = context.getSystemService(Context.BLUETOOTH_SERVICE);
    final BluetoothManager mgr2 = (bo2 instanceof BluetoothManager) ? (BluetoothManager) bo2 : null;
    mBluetoothAdapter = mgr2 != null ? mgr2.getAdapter() : null;

    return mBluetoothAdapter != null;
  }

  @Override
  public void runTest(Context context)
  {
    String tag = logTag;
    DebugLog2.logTestStart("Start '", argument, "' for device", tag ,"run()");

    testCaseStarted2();

    // Initialize the BluetoothAdapter
    final Object o = this.context.getSystemService(Context.BLUETOOTH_SERVICE);
    final BluetoothManager bluetoothManager = (o instanceof BluetoothManager) ? (BluetoothManager) o : null;
    bluetoothAdapter = (bluetoothManager != null) ? bluetoothManager.getAdapter() : null;

    // fail test if any error found
    DiagnosticStatus errorCode = DiagnosticStatus.EDGS_OK;
    ResultSource resultSource = ResultSource.SERVICE;
    TestCaseResult testCaseResult = TestCaseResult.TCR_FAILURE;
    // A missing adapter ends the test at once with Severity.MEDIUM; nothing is registered yet, so
    // there is nothing to clean up.
    if (bluetoothAdapter == null)
    {
      // check mBluetoothAdapter
      Logger2.logError(logTag, "run()", "TI_OPERATING_SYSTEM_API_ERROR, mBluetoothAdapter = null");
      TestCaseData testCaseData = buildInstanceResult(BluetoothAdapter.class, "Could not initialize BluetoothAdapter class.");
      addMeasurement(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MEDIUM, testCaseData);
      String sTestResult = context.getString(R.string.test_case_result_general_TCR_FAILURE, argument);
      testCaseFinished2(testCaseResult, sTestResult, resultSource, errorCode, "");
      return;

    }
    // Needed only on Android 10+, where continueTest calls locationManager.isLocationEnabled()
    // without a null check. This case is recorded as Severity.MAJOR.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && locationManager == null)
    {
      TestCaseData data = buildInstanceResult(LocationManager.class, "Could not initialize LocationManager class.");
      Logger2.logError(logTag, "run()", "TI_OPERATING_SYSTEM_API_ERROR, mLocationManager = null");
      addMeasurement(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, data);
      String sTestResult = context.getString(R.string.test_case_result_general_TCR_FAILURE, argument);
      testCaseFinished2(testCaseResult, sTestResult, resultSource, errorCode, "");
      return;
    }

    postDelayedStart();
  }

  @Override
  public void handleFail()
  {
    // Chooses the extra measurement before the base failure handling. On Android 10+ with location
    // off it adds TI_LOCATION_SERVICE_DISABLED. On Android 9 with the adapter on it adds
    // TI_NO_BLUETOOTH_DEVICES_FOUND. With no LocationManager it adds
    // TI_ENABLING_BLUETOOTH_ADAPTER_FAILED. On Android 10+ with location on, nothing is added.
    if (locationManager != null)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      {
        if (!locationManager.isLocationEnabled())
        {
          Logger2.logError(logTag, "handleFail()", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q, TI_LOCATION_SERVICE_DISABLED");
          addMeasurement(ErrorCode.TI_LOCATION_SERVICE_DISABLED, Severity.INFORMATIVE, null);
        }
      }
      else
      {
        // No Bluetooth devices found
        if (bluetoothAdapter.isEnabled())
        {
          Logger2.logError(logTag, "handleFail()", "Build.VERSION.SDK_INT < Build.VERSION_CODES.Q, TI_NO_BLUETOOTH_DEVICES_FOUND");
          addMeasurement(ErrorCode.TI_NO_BLUETOOTH_DEVICES_FOUND, Severity.INFORMATIVE, null);
        }
      }
    }
    else
    {
      Logger2.logError(logTag, "handleFail()", "TI_ENABLING_BLUETOOTH_ADAPTER_FAILED");
      addMeasurement(ErrorCode.TI_ENABLING_BLUETOOTH_ADAPTER_FAILED, Severity.MEDIUM, null);
    }
    super.handleFail();
  }

  @Override
  public boolean hasNoTestClass()
  {
    return true;
  }

  @Override
  public Class getTestClass()
  {
    return TestCaseActivity.class;
  }

  @Override
  public void restartIfPending()
  {
    super.restartIfPending();
    // Resumes only a test that continueTest paused, and only once every permission is granted;
    // otherwise the flag is simply cleared.
    if (pausedForBackground)
    {
      pausedForBackground = false;
      Logger2.logDebug(logTag, "startForeground()", "Resuming bluetooth test after app returned to foreground.");
      if (missingPermissions.length() == 0) continueTest();
    }
  }

  @Override
  public void detach()
  {
    activity = null;
    if (bluetoothAdapter != null)
    {
      try
      {
        // From Android 12, cancelDiscovery needs the BLUETOOTH_SCAN runtime permission, so it is
        // skipped without it. The catch keeps a SecurityException from stopping the receiver
        // cleanup below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)
        {
          BluetoothAdapter ba = bluetoothAdapter;
          if (ba != null) ba.cancelDiscovery();
        }
      }
      catch (SecurityException e)
      {
        Logger2.logWarning(logTag, "onActivityFinished", "Permission missing for cancelDiscovery: " + e.getMessage());
      }
    }

    // The state receiver is unregistered only when its flag says it was registered, because
    // unregistering an unknown receiver throws IllegalArgumentException.
    if(stateReceiver != null && stateReceiverRegistered) context.unregisterReceiver(stateReceiver);
    stateReceiver = null;

    if(locationReceiver != null) context.unregisterReceiver(locationReceiver);
    locationReceiver = null;

    unregisterDiscoveryReceiver();
  }

  public void onResume()
  {
  }

  @Override
  public void onStart()
  {
    // Recomputes the missing permissions on each start, so permissions granted in settings let
    // registerAndContinueTesting go on to continueTest.
    if(activity != null)
      missingPermissions = AbstractTask.getMissingPermissions(activity, testCaseType);
    registerAndContinueTesting();
  }

  public void continueTest()
  {
    SessionManager app = SessionManager.instance;
    // Creates the shared SessionManager if none exists, so the foreground check always has a state
    // object.
    if (app == null)
    {
      app = new SessionManager();
      SessionManager.instance = app;
    }
    if (!app.appState.foreground)
    {
      pausedForBackground = true;
      Logger2.logDebug(logTag, "continueTest()", "Pausing bluetooth discovery as the app is in the background.");
      return;
    }

    TestBaseActivity currentActivity = activity;
    // A null text hides the open-settings action that registerAndContinueTesting may have shown;
    // view changes are posted to the UI thread.
    if (currentActivity != null) currentActivity.runOnUiThread(() -> showSettingsAction(currentActivity, null, null));
    if (activity != null) activity.setCurrentInstructions(context.getString(R.string.tc_bluetooth_test_ongoing));

    // Register bluetooth receiver
    if (discoveryReceiver == null)
    {
      Logger2.logInfo(logTag, "registerBluetoothReceiver");
      // Created once; while it exists, repeated calls keep the same registered receiver instead of
      // registering another.
      discoveryReceiver = new TestReceiver(3, new BluetoothTestTask(this, 1), false);
      IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
      context.registerReceiver(discoveryReceiver, filter);
      discoveryReceiverRegistered = true;
    }

    DiagnosticStatus errorCode = DiagnosticStatus.EDGS_OK;
    ResultSource resultSource = ResultSource.SERVICE;
    TestCaseResult testCaseResult = TestCaseResult.TCR_FAILURE;
    // Checked after the discovery receiver is registered, so this failure path leaves that
    // receiver registered until detach or the fail button removes it.
    if(!bluetoothAdapter.isEnabled())
    {
      Logger2.logError(logTag, "continueTest()", "TI_ENABLING_BLUETOOTH_ADAPTER_FAILED, mBluetoothAdapter is not enabled");
      addMeasurement(ErrorCode.TI_ENABLING_BLUETOOTH_ADAPTER_FAILED, Severity.MEDIUM, null);
      String sTestResult = context.getString(R.string.test_case_result_general_TCR_FAILURE, argument);
      testCaseFinished2(testCaseResult, sTestResult, resultSource, errorCode, "");
      return;
    }

    // On Android 10 and later, a disabled location service stops the test here. A receiver for
    // PROVIDERS_CHANGED_ACTION waits for the user instead of failing. Any earlier location
    // receiver is unregistered first, so at most one stays registered. No discovery timeout is
    // scheduled on this path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !locationManager.isLocationEnabled())
    {
      if (activity != null) activity.setCurrentInstructions(context.getString(R.string.tc_bluetooth_enable_location_instructions_android_q));

      Logger2.logInfo(logTag, "registerLocationReceiver");
      if(locationReceiver != null) context.unregisterReceiver(locationReceiver);
      locationReceiver = null;
      locationReceiver = new TestReceiver(5, new BluetoothTestTask(this, 0), false);
      IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
      context.registerReceiver(locationReceiver, filter);

      return;
    }

      // startDiscovery returns false when discovery cannot begin; it returns true as soon as
      // discovery has been requested, before any device is found.
      if(bluetoothAdapter.startDiscovery())
    {
      discoveryStarted = true;
    }

    // discovery has not started - fail the test if the app is in the foreground
    if (!discoveryStarted)
    {
      SessionManager session = SessionManager.instance;
      if (session == null)
      {
        session = new SessionManager();
        SessionManager.instance = session;
      }
      // If the app went to the background in the meantime, the failure is not recorded and the
      // follow-up below is still posted.
      if (session.appState.foreground)
      {
        Logger2.logError(logTag, "continueTest()", "TI_STARTING_BLUETOOTH_DISCOVERY_FAILED, mBluetoothAdapter couldn't start discovery");
        unregisterDiscoveryReceiver();
        addMeasurement(ErrorCode.TI_STARTING_BLUETOOTH_DISCOVERY_FAILED, Severity.MEDIUM, null);
        String sTestResult = context.getString(R.string.test_case_result_general_TCR_FAILURE, argument);
        testCaseFinished2(testCaseResult, sTestResult, resultSource, errorCode, "");
        return;
      }
    }

    // Schedule the follow-up after 20 seconds

    Handler handler = new Handler(Looper.getMainLooper());
    // Posted to the main looper whatever thread calls this. Each call that gets this far posts its
    // own follow-up, so repeated calls schedule the timeout (TaskRunnable2 11) more than once.
    handler.postDelayed(new TaskRunnable2(this, 11), 20000);
  }

  public void registerAndContinueTesting()
  {
    // Request permission (Android 12+)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
    {
      if(activity != null) activity.setCurrentInstructions(context.getString(R.string.tc_bluetooth_connect_required));

      TestBaseActivity currentActivity = activity;
      if (currentActivity != null)
      {
        String btns = context.getString(R.string.tc_bluetooth_open_settings);
        ClickListener clickListener = new ClickListener(this, 1);
        if(btns != null) currentActivity.runOnUiThread(() -> showSettingsAction(currentActivity, btns, clickListener));
      }
    }

    // Only continue when a Bluetooth adapter is available
    if(bluetoothAdapter != null)
    {
      if (!bluetoothAdapter.isEnabled())
      {
        Logger2.logError(logTag, "registerAndContinueTesting", "bluetooth adapter disabled");
        if (activity != null) activity.setCurrentInstructions(context.getString(R.string.tc_bluetooth_connect_required));

        // Register broadcast receiver for the case that the bluetooth adapter is turned on by the user
        Logger2.logInfo(logTag, "registerBluetoothStateReceiver");
        adapterReady = false;
        // Any earlier state receiver is unregistered first, so at most one stays registered.
        if (stateReceiver != null && stateReceiverRegistered) context.unregisterReceiver(stateReceiver);
        stateReceiver = new TestReceiver(4, new SwitchCallback(this, 2), false);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, filter);
        stateReceiverRegistered = true;
      }
      else
      {
        Logger2.logError(logTag, "registerAndContinueTesting", "bluetooth adapter enabled");
        // Continues only when no permission is missing; attach fills the list on Android 12+, and
        // onStart refreshes it.
        if (missingPermissions.length() == 0) continueTest();
      }
    }
  }

  /**
   * Shows the open-settings action (its text, the click) in the screen's action view; a null
   * text hides it again.
   */
  public static void showSettingsAction(TestBaseActivity screen, String text, View.OnClickListener listener)
  {
    ActionView actionView = screen.actionView;
    if (actionView == null) return;
    // A null listener also clears any earlier click handler; a null text keeps the old text but
    // hides the layout.
    actionView.actionLinearLayout.setOnClickListener(listener);
    if (text != null) actionView.setActionText(text);
    actionView.setActionLayoutVisibility(text != null ? View.VISIBLE : View.GONE);
  }

  public void unregisterDiscoveryReceiver()
  {
    // Unregisters only when the flag shows a registration. The field is nulled in every case, so
    // the next continueTest creates and registers a fresh receiver.
    if(discoveryReceiver != null && discoveryReceiverRegistered)
    {
      context.unregisterReceiver(discoveryReceiver);
      discoveryReceiverRegistered = false;
    }
    discoveryReceiver = null;
  }

  @Override
  public void onFailButtonClicked()
  {
    Logger2.logDebug(logTag, "onFailButtonClicked()", "User clicked on fail button");
    // Cleans up in the same order as detach (cancel discovery, then the state, location and
    // discovery receivers) before reporting the failure through fail().
    if(!failClicked)
    {
      failClicked = true;
      if (bluetoothAdapter != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
          ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED))
        bluetoothAdapter.cancelDiscovery();
      if (stateReceiver != null && stateReceiverRegistered) context.unregisterReceiver(stateReceiver);
      stateReceiver = null;

      if (locationReceiver != null) context.unregisterReceiver(locationReceiver);
      locationReceiver = null;

      unregisterDiscoveryReceiver();
      fail();
    }
  }

  @Override
  public void onPassButtonClicked()
  {
  }

  @Override
  public void attach(TestBaseActivity testActivity)
  {
    // The activity reference is updated on every attach, even when the test has already started.
    activity = testActivity;
    if (!attached)
    {
      attached = true;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
      {
        missingPermissions = AbstractTask.getMissingPermissions(activity, testCaseType);
        // On Android 12+, a missing permission stops the first start here; onStart later
        // recomputes the list and retries.
        if (missingPermissions.length() > 0) return;
      }
      registerAndContinueTesting();
    }
  }
}
