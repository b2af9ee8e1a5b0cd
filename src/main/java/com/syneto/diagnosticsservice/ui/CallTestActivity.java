/*
 * Drives a manual call test: the activity inflates its layout and runs a setup task, and a button
 * click starts a call intent through the attached CallTest listener and then hides the button. The
 * mCallStarted flag keeps the call from being started twice and, through setCallStarted, switches
 * the action text from the manual-test prompt to the result question.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syneto.diagnosticsservice.ui.views.ActionView;
import com.syneto.piceaconnector.enterprise.R;

import unnamed.ActivityIntRunnable;
import unnamed.CallTest;
import unnamed.CallTestSetupRunnable;
import unnamed.DebugLog;
import unnamed.Logger2;
import unnamed.TestBaseActivity;

/**
 * Activity implementation of TCM CallTest
 *
 */
public final class CallTestActivity extends TestBaseActivity {

  public static final int DEFAULT_FLAGS = 0;
  public final String logPrefix = "CallTestActivity";
  public CallTest callTestListener;
  public Button manualTestButton;
  public boolean mCallStarted = false;

  public final void manualCallButtonClicked(View view) {
    Logger2.c(logPrefix, "manualCallButtonClicked()");
    // Does nothing once the call has started or when no listener is attached, so repeated clicks
    // cannot start a second call intent.
    if (!mCallStarted && callTestListener != null) {
      Logger2.d(logPrefix, "manualCallButtonClicked()", "mCallStarted = false, mListener != null");
      CallTest listener = callTestListener;
      Logger2.c(listener.logTag, "manualCallTestClicked");
      // The listener's activity is cast to CallTestActivity, so it must be an instance of this
      // class or a ClassCastException follows.
      CallTestActivity callActivity = (CallTestActivity) listener.activity;
      DebugLog.logWithValue("mCallStarted = ", callActivity.logPrefix, "isCallStarted()", callActivity.mCallStarted);
      if (!callActivity.mCallStarted) {
        Logger2.d(listener.logTag, "makeCall()", "Starting call intent");
        listener.startCallIntent();
        ((CallTestActivity) listener.activity).setCallStarted(true);
      }
      // When the listener has no activity, neither the posted task nor the button hiding below
      // happens.
      TestBaseActivity testActivity = listener.activity;
      if (testActivity != null) {
        testActivity.runOnUiThread(new ActivityIntRunnable(testActivity, 0, 2));
      }
      CallTestActivity listenerActivity = (CallTestActivity) listener.activity;
      if (listenerActivity != null) {
        listenerActivity.setManualTestButtonVisibility(false);
      }
      // Set on this instance even when the listener's activity is a different one, so this handler
      // does nothing on later clicks.
      mCallStarted = true;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (closingRestore) {
      return;
    }

    Logger2.c(logPrefix, "onCreate()");
    getLayoutInflater().inflate(R.layout.call_test_layout, baseFrameLayout);

    logSuffix = logPrefix;

    // Runs at once on the UI thread, after call_test_layout has been inflated into
    // baseFrameLayout, so the layout is in place when setup runs.
    runOnUiThread(new CallTestSetupRunnable(this, 0));
  }

  public final void setCallStarted(boolean value) {
    DebugLog.logWithValue("started = ", logPrefix, "setCallStarted()", value);
    mCallStarted = value;
    ActionView view = actionView;
    if (mCallStarted) {
      view.setActionText(getString(R.string.tc_call_test_manual_question));
    } else {
      view.setActionText(getString(R.string.tc_vibrate_manual_action_android, getString(R.string.tc_vibrate_test_manually)));
    }
  }

  public final void setManualTestButtonVisibility(boolean visible) {
    DebugLog.logWithValue("setting manual test button visibility = ", logPrefix, "setManualTestButtonVisibility()",
        visible);
    if (visible) {
      manualTestButton.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
      manualTestButton.setVisibility(View.GONE);
    }
  }
}
