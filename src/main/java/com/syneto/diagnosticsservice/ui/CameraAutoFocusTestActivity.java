/*
 * Runs a camera auto-focus test: onCreate builds the layout by hand, checking each required view,
 * wires the help overlay and the result button, and then starts CameraX. startCamera prepares ML
 * Kit, a single-thread executor and a barcode scanner, and registers a listener on the main thread
 * that runs once the camera provider is ready. finishWithResult sends the autoFocusSucceeded flag
 * as JSON and then the verdict. The help overlay can be closed through fadeInstructionsOut, which
 * the back key also calls, and onDestroy shuts the executor down.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.common.MlKit;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.syneto.piceaconnector.enterprise.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityBinding;
import unnamed.Assertions;
import unnamed.AutoFocusClickListener;
import unnamed.DispatchRunnable2;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.ResultType;
import unnamed.SelectionsBinding;
import unnamed.TestBaseActivity;
import unnamed.TestCaseData;
import unnamed.TestCaseResult;
import unnamed.TestCaseType;
import unnamed.WindowInsetsCallback;

/**
 * Activity implementation of back and front camera automated TCM
 *
 */
public final class CameraAutoFocusTestActivity extends TestBaseActivity {

  private static final String LOG_PREFIX = "CameraAutoFocusTestActivity";
  public static final int DEFAULT_FLAGS = 0;

  public ProcessCameraProvider cameraProvider;
  public ActivityBinding viewBinding;

  public ExecutorService cameraExecutor;
  public BarcodeScanner barcodeScanner;

  /**
   * Starts false and is the only value that createTestData writes into the result JSON.
   */
  public boolean autoFocusSucceeded;
  public final AtomicBoolean cameraStarted = new AtomicBoolean(false);

  @SuppressWarnings("DataFlowIssue")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (closingRestore) {
      return;
    }

    logSuffix = LOG_PREFIX;
    TestCaseType currentTestCase = testCase;
    // Used only for the log line below.
    boolean frontCamera = (currentTestCase == TestCaseType.TC_FRONT_CAMERA_AUTO_FOCUS);
    Logger2.d(LOG_PREFIX, "onCreate()", "Creating activity, is frontCamera = " + frontCamera + ", test: "
        + (currentTestCase != null ? currentTestCase.name() : null));

    // Set up UI and initialize any required variables for this activity.
    Logger2.d(LOG_PREFIX, "setupUI()", "Setting up UI.");
    // Inflated without a parent; it becomes the content view only after every required child has
    // been found.
    View rootView = getLayoutInflater().inflate(R.layout.camera_auto_focus_test_layout, null, false);
    // missingViewId always holds the ID being looked up, so when a lookup returns null the code
    // falls through to the throw with that name; for example, a missing help_button leaves it at
    // R.id.help_button.
    int missingViewId = R.id.camera_auto_focus_instruction_bubble;
    TextView instructionBubble = (TextView) rootView.findViewById(R.id.camera_auto_focus_instruction_bubble);
    if (instructionBubble != null) {
      missingViewId = R.id.help_button;
      FloatingActionButton helpButton = (FloatingActionButton) rootView.findViewById(R.id.help_button);
      if (helpButton != null) {
        missingViewId = R.id.preview_view;
        PreviewView previewView = (PreviewView) rootView.findViewById(R.id.preview_view);
        if (previewView != null) {
          ConstraintLayout rootLayout = (ConstraintLayout) rootView;
          missingViewId = R.id.selections_layout;
          View selectionsView = rootView.findViewById(R.id.selections_layout);
          if (selectionsView != null) {
            SelectionsBinding selections = SelectionsBinding.bind(selectionsView);
            // The root ConstraintLayout fills both the root and the main layout slots of the
            // binding.
            viewBinding = new ActivityBinding(rootLayout, instructionBubble, helpButton, previewView, rootLayout, selections);
            // The inset listener is attached only when both the app's target SDK and the device
            // are at Android 15 or later, the level at which apps draw edge to edge by default.
            if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
              ConstraintLayout mainLayout = (ConstraintLayout) viewBinding.mainLayout;
              ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new WindowInsetsCallback(10));
            }
            setContentView((ConstraintLayout) viewBinding.rootLayout);

            Logger2.c(LOG_PREFIX, "setupHelpView()");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            // attachToRoot is false, so the view is not added to the content view here; it is
            // sized to fill its parent and then added to the main layout below.
            View helpView = getLayoutInflater().inflate(R.layout.help_layout, contentView, false);
            helpView.setLayoutParams(params);
            setHelpView(helpView);
            hideHelpView(false);
            setHelpTitle(getString(R.string.tc_front_and_rear_camera_auto_focus_help_instructions));
            setHelpDescription(getString(R.string.tc_front_and_rear_camera_auto_focus_help_additional_information));
            setHelpTips(getString(R.string.tc_front_and_rear_camera_auto_focus_help_tips));
            setupHelpButton((FloatingActionButton) viewBinding.helpButton, false);
            ((ConstraintLayout) viewBinding.mainLayout).addView(helpView);
            ((FloatingActionButton) viewBinding.helpButton).setOnClickListener(new AutoFocusClickListener(this, 0));
            setResultClickListener(new AutoFocusClickListener(this, 1));
            ((TextView) viewBinding.instructionsText).setText(R.string.tc_front_and_rear_camera_auto_focus_help_instructions);

            Logger2.c(LOG_PREFIX, "setupResultButtonLayout()");
            ((MaterialButton) ((SelectionsBinding) viewBinding.selections).resultButton)
                .setOnClickListener(new AutoFocusClickListener(this, 2));
            setButtonsEnabled(false, true, false);
            MaterialButton resultButton = (MaterialButton) ((SelectionsBinding) viewBinding.selections).resultButton;
            resultButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.result_selection_button_tint_camera));
            // With no state animator and zero elevation, the button stays flat and does not lift
            // when pressed.
            resultButton.setStateListAnimator(null);
            resultButton.setElevation(0.0F);

            // Set up the executor and camera for the activity.
            startCamera();
            // Returning here keeps a fully built screen from reaching the missing-view throw
            // below.
            return;
          }
        }
      }
    }
    // Reached only when one of the four lookups returned null; getResourceName supplies the full
    // resource name for the message.
    Assertions.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingViewId)));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // cameraExecutor is null when onCreate returned early or threw before startCamera, so there is
    // nothing to shut down then.
    if (cameraExecutor != null) {
      cameraExecutor.shutdown();
    }
  }

  public final TestCaseData createTestData() {
    Logger2.c(LOG_PREFIX, "createTestData()");

    JSONObject json = new JSONObject();

    try {
      // put with a constant non-null key and a boolean does not throw, so the empty catch is not
      // expected to run.
      json.put("auto_focus_succeeded", autoFocusSucceeded);
    } catch (JSONException ex) {
    }
    return TestCaseData.Companion.createFromJson(ResultType.RESULT_JSON, json);
  }

  /** Starts the camera. */
  private void startCamera() {
    Logger2.d(LOG_PREFIX, "startCamera()", "Starting camera.");
    try {
      // Any failure here is swallowed, so the camera setup below still goes ahead.
      MlKit.initialize(getApplicationContext());
    } catch (Throwable t) {
    }

    // Both fields are assigned before the provider listener is registered.
    cameraExecutor = Executors.newSingleThreadExecutor();
    barcodeScanner = BarcodeScanning.getClient();
    CameraSelector defaultCamera = CameraSelector.DEFAULT_BACK_CAMERA;

    // Request access to the phone's camera.
    final ListenableFuture<ProcessCameraProvider> futureCameraProvider = ProcessCameraProvider.getInstance(this);

    // Facts and Configuration for getting a camera instance, using CameraX.
    ResolutionSelector captureSettings = new ResolutionSelector.Builder()
        .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
        .setResolutionStrategy(new ResolutionStrategy(new Size(1280, 720), ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER))
        .build();

    // The listener runs on the main thread once the provider future completes, and it carries the
    // future and these settings.
    futureCameraProvider.addListener(
        new DispatchRunnable2(this, futureCameraProvider, captureSettings, 7),
        ContextCompat.getMainExecutor(this)
    );
  }

  public final void fadeInstructionsOut() {
    Logger2.c(LOG_PREFIX, "fadeInstructionsOut()");

    hideHelpView(false);

    ActivityBinding binding = viewBinding;
    // binding is null only when onCreate never reached the binding step; the thrown exception then
    // names it.
    if (binding != null) {
      ((FloatingActionButton) binding.helpButton).setVisibility(View.VISIBLE);
      ((TextView) binding.instructionsText).setVisibility(View.VISIBLE);
      ((ConstraintLayout) ((SelectionsBinding) binding.selections).selectionsContainer).setVisibility(View.VISIBLE);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
  }

  /** Ends the test: the auto-focus data as its result, then the verdict. */
  public final void finishWithResult(TestCaseResult result, ResultSource source) {
    sendResult(createTestData());
    // Every result other than TCR_FAILURE gets the passed wording.
    int message = result == TestCaseResult.TCR_FAILURE
        ? R.string.test_case_result_general_TCR_FAILURE : R.string.test_case_result_general_TCR_PASSED;
    finishTestCase2(result, getString(message, testCaseName), source);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return super.onKeyDown(keyCode, event);
    }

    Logger2.d(LOG_PREFIX, "onKeyDown()", "back button pressed, isHelpViewVisible: " + isHelpShowing() + ".");

    // While the help view is showing, back only closes it and the event is consumed; otherwise the
    // default key handling runs.
    boolean helpShowing = isHelpShowing();
    if (helpShowing) {
      fadeInstructionsOut();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
