/*
 * Runs a camera video diagnostic in three phases: record, play back, then ask the user to pass or
 * fail the result. onCreate binds the layout by finding each required view and wires buttons,
 * result buttons and a pinch gesture to listener objects. onResume checks permissions, then picks
 * a show method from testPhase. Each show method sets testPhase and switches which of the camera
 * preview, video player and result panel is visible. videoFile is shared state: showVideoView
 * plays it, while showRecordView, onDestroy and deleteVideoFile delete it and clear the reference.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.syneto.diagnosticsservice.ui.views.ActionView;
import com.syneto.helpermodule.pbkuikit.components.PBKAppBarLayout;
import com.syneto.helpermodule.pbkuikit.components.PBKDiagnosticsToolbar;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionTask;
import unnamed.ActivityClickListener;
import unnamed.AbstractTask;
import unnamed.BindingErrors;
import unnamed.ButtonHolder;
import unnamed.CameraVideoBinding;
import unnamed.CameraVideoClickListener;
import unnamed.DebugLog;
import unnamed.ErrorReporter;
import unnamed.Logger2;
import unnamed.Objects2;
import unnamed.PinchOrCameraTouchListener;
import unnamed.PinchScaleListener;
import unnamed.ResultSelectionBinding;
import unnamed.ResultSource;
import unnamed.TaskRunnable2;
import unnamed.TaskRunner2;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;
import unnamed.TestCaseType;
import unnamed.TestImageResolver;
import unnamed.DiagnosticAction;
import unnamed.VideoCompletionListener;
import unnamed.VideoMediaController;
import unnamed.VideoPreparedListener;

public final class CameraVideoTestActivity extends TestBaseActivity {

  public static final int DEFAULT_INDEX = 0x0;

  public CameraVideoBinding binding;

  public VideoMediaController mediaController;

  /**
   * Set to true by onPause just before an active recording is closed.
   */
  public boolean recordingStopped;

  public ExecutorService cameraExecutor;

  public Camera cameraProvider;

  public VideoCapture<Recorder> cameraSelector;

  /**
   * True only when the test case is TC_FRONT_CAMERA_VIDEO; set once in onCreate.
   */
  public boolean isFrontCamera;

  public Recording videoRecorder;

  /**
   * Starts at RECORD, so the first onResume after creation opens the record view.
   */
  public DiagnosticAction testPhase = DiagnosticAction.RECORD;

  /**
   * Recorded clip; showVideoView plays it if it exists, and showRecordView or deleteVideoFile
   * delete it and set this to null.
   */
  public File videoFile;

  public Timer recordTimer;

  public long recordStartTime;

  /**
   * Seconds shown in time_view; showRecordView resets it to 0.
   */
  public int elapsedSeconds;

  /**
   * Empty means no permission is missing; onResume recomputes it on each resume.
   */
  public String missingPermissions = "";

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger2.info("CameraVideoTestActivity", "onCreate()", "isAppFinishing: " + closingRestore);
    // On a closing restore all setup is skipped, so binding and cameraExecutor stay null.
    if (closingRestore) return;
    logSuffix = "CameraVideoTestActivity";

    this.isFrontCamera = testCase == TestCaseType.TC_FRONT_CAMERA_VIDEO;
    // Single worker thread, shut down in onDestroy.
    this.cameraExecutor = Executors.newSingleThreadExecutor();

    Logger2.debug("CameraVideoTestActivity", "setupUI()", "");
    // Inflated with no parent; it becomes the content view only after every lookup below succeeds.
    View view = getLayoutInflater().inflate(R.layout.camera_video_test_layout, null, false);
    // id of the view whose lookup failed, reported when the layout is incomplete
    int missingId = R.id.action_view_layout;
    // Each step sets missingId before its lookup, so the report at the end names the first view
    // that was missing. For example, if play_button is absent, the chain stops with missingId
    // equal to R.id.play_button.
    if ((ActionView) ViewBindings.findChildViewById(view, R.id.action_view_layout) != null) {
      missingId = R.id.camera_video_icon_image_view;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.camera_video_icon_image_view);
      if (iconImageView != null) {
        // The root view is used twice in the binding, as both root and coordinatorLayout.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        missingId = R.id.camera_video_toolbar;
        View toolbarView = ViewBindings.findChildViewById(view, R.id.camera_video_toolbar);
        if (toolbarView != null) {
          PBKAppBarLayout appBarLayout = (PBKAppBarLayout) toolbarView;
          // The toolbar's inner view is looked up inside toolbarView rather than the root, and it
          // has its own report and return.
          if ((PBKDiagnosticsToolbar) ViewBindings.findChildViewById(toolbarView, R.id.toolbar) == null) {
            BindingErrors.report("Missing required view with ID: "
              .concat(toolbarView.getResources().getResourceName(R.id.toolbar)));
            return;
          }
          missingId = R.id.camera_video_view;
          VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, R.id.camera_video_view);
          if (videoView != null) {
            missingId = R.id.help_button;
            FloatingActionButton helpButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.help_button);
            if (helpButton != null) {
              missingId = R.id.instruction_bubble;
              if ((TextView) ViewBindings.findChildViewById(view, R.id.instruction_bubble) != null) {
                missingId = R.id.play_button;
                FloatingActionButton playButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.play_button);
                if (playButton != null) {
                  missingId = R.id.preview;
                  PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(view, R.id.preview);
                  if (previewView != null) {
                    missingId = R.id.preview_overlay;
                    FrameLayout previewOverlay = (FrameLayout) ViewBindings.findChildViewById(view, R.id.preview_overlay);
                    if (previewOverlay != null) {
                      missingId = R.id.record_button;
                      FloatingActionButton recordButton = (FloatingActionButton) ViewBindings.findChildViewById(view,
                        R.id.record_button);
                      if (recordButton != null) {
                        missingId = R.id.record_time_layout;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.record_time_layout) != null) {
                          missingId = R.id.result_image_view;
                          ImageView resultImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.result_image_view);
                          if (resultImageView != null) {
                            missingId = R.id.result_selection_layout;
                            View resultSelectionView = ViewBindings.findChildViewById(view, R.id.result_selection_layout);
                            if (resultSelectionView != null) {
                              ResultSelectionBinding resultSelectionLayout = ResultSelectionBinding.bind(resultSelectionView);
                              missingId = R.id.result_view;
                              ConstraintLayout resultView = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                R.id.result_view);
                              if (resultView != null) {
                                missingId = R.id.time_view;
                                TextView timeView = (TextView) ViewBindings.findChildViewById(view, R.id.time_view);
                                if (timeView != null) {
                                  missingId = R.id.zoom_level_view;
                                  TextView zoomLevelView = (TextView) ViewBindings.findChildViewById(view,
                                    R.id.zoom_level_view);
                                  if (zoomLevelView != null) {
                                    // Built only after all fourteen views were found.
                                    binding = new CameraVideoBinding(coordinatorLayout, iconImageView, coordinatorLayout,
                                      videoView, helpButton, playButton, previewView, previewOverlay, recordButton,
                                      resultImageView, resultSelectionLayout, resultView, timeView, zoomLevelView);
                                    // The insets listener is installed only when both the app's
                                    // target SDK and the running device are at VANILLA_ICE_CREAM
                                    // or later.
                                    if (
                                      getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
                                      (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                                    ) {
                                      ButtonHolder insetsListener = new ButtonHolder(this, 2);
                                      ViewCompat.setOnApplyWindowInsetsListener(binding.coordinatorLayout, insetsListener);
                                    }
                                    setContentView(binding.root);
                                    configureTouchView(binding.recordButton, false);
                                    configureTouchView(binding.helpButton, false);
                                    configureTouchView(binding.playButton, true);
                                    binding.iconImageView.setImageResource(TestImageResolver.getIconResId(testCase));

                                    setupToolbar();
                                    setHelpTitle(getString(R.string.tc_front_and_rear_camera_video_help_instructions));
                                    setHelpDescription(getString(R.string.tc_front_and_rear_camera_video_help_additional_information));
                                    setHelpTips(getString(R.string.tc_front_and_rear_camera_video_help_tips));

                                    setResultClickListener(new CameraVideoClickListener(this, 3));
                                    binding.recordButton.setOnClickListener(new ActivityClickListener(this, binding, 2));
                                    binding.helpButton.setOnClickListener(new CameraVideoClickListener(this, 4));
                                    binding.playButton.setOnClickListener(new CameraVideoClickListener(this, 5));
                                    PinchScaleListener pinchZoomListener = new PinchScaleListener(this, 0);
                                    ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, pinchZoomListener);
                                    // Touches on the camera preview are fed to a scale gesture
                                    // detector, which drives pinchZoomListener.
                                    binding.previewView.setOnTouchListener(new PinchOrCameraTouchListener(scaleGestureDetector, 0));
                                    Logger2.debug("CameraVideoTestActivity", "setupResultButtonLayout()", "");
                                    ResultSelectionBinding resultSelection = binding.resultSelectionLayout;
                                    ((MaterialButton) resultSelection.retryButton)
                                      .setOnClickListener(new CameraVideoClickListener(this, 0));
                                    ((MaterialButton) resultSelection.failButton)
                                      .setOnClickListener(new CameraVideoClickListener(this, 1));
                                    ((MaterialButton) resultSelection.passButton)
                                      .setOnClickListener(new CameraVideoClickListener(this, 2));
                                    // All three result buttons are enabled here, but the result
                                    // view stays hidden until showResultInquiryView.
                                    setButtonsEnabled(true, true, true);
                                    return;
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup fails; setContentView is never called, so the activity shows no
    // layout.
    BindingErrors.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Only the record phase owns a recorder. recordingStopped is set before close() so it is
    // already true while the recorder shuts down. On return, onResume goes back through
    // showRecordView, which deletes any partial file.
    if (this.testPhase == DiagnosticAction.RECORD) {
      if (videoRecorder != null) {
        recordingStopped = true;
        videoRecorder.close();
        videoRecorder = null;
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    Logger2.info("CameraVideoTestActivity", "onResume()",
      "TestPhase = " + testPhase.name() + ", isAppFinishing: " + closingRestore);
    if (closingRestore) return;
    // Checked on every resume, so a permission revoked while the activity was paused is caught
    // before any view is shown.
    missingPermissions = AbstractTask.getMissingPermissions(this, testCase);
    if (missingPermissions.length() > 0) {
      // No phase view is shown until the permission request completes.
      AbstractTask.requestPermissions(missingPermissions, getPackageName(), this, new ActionTask(this, 10));
      return;
    }
    // Dispatch depends on DiagnosticAction order: ordinal 0 is RECORD, 1 is PLAY and 2 is
    // RESULT_INQUIRY, matching the phase each show method sets. Reordering the enum changes which
    // view opens.
    switch (testPhase.ordinal()) {
      case 0:
        showRecordView();
        return;
      case 1:
        showVideoView();
        return;
      case 2:
        showResultInquiryView();
        return;
      default:
        // Any other ordinal is reported instead of showing a view.
        ErrorReporter.report();
        return;
    }
  }

  public final void showVideoView() {
    // Asks for the camera provider and runs cameraRunnable on the main thread once the future
    // completes.
    ListenableFuture<ProcessCameraProvider> cameraFuture = ProcessCameraProvider.getInstance(this);
    TaskRunnable2 cameraRunnable = new TaskRunnable2(cameraFuture, 17);
    Executor executor = ContextCompat.getMainExecutor(this);
    cameraFuture.addListener(cameraRunnable, executor);

    Logger2.debug("CameraVideoTestActivity", "showVideoView()", "");
    // Recording PLAY here means a later resume goes back into playback.
    testPhase = DiagnosticAction.PLAY;
    // System bars are shown for playback but hidden in the record view.
    setSystemBarsHidden(false);
    binding.previewView.setVisibility(View.GONE);
    binding.previewOverlay.setVisibility(View.GONE);
    binding.resultView.setVisibility(View.GONE);
    binding.playButton.setVisibility(View.GONE);
    binding.videoView.setVisibility(View.VISIBLE);
    hideHelpView(false);
    Logger2.debug("CameraVideoTestActivity", "initializeVideoPlayer()", "");
    // A new controller is created on each call and anchored to the video view.
    mediaController = new VideoMediaController(this);
    mediaController.setAnchorView(binding.videoView);
    VideoView videoView = binding.videoView;
    videoView.setMediaController(mediaController);
    videoView.setOnPreparedListener(new VideoPreparedListener(videoView, this));
    videoView.setOnCompletionListener(new VideoCompletionListener(this, 1));
    File videoFile = this.videoFile;
    // Playback starts only if the file exists; otherwise the video view is shown empty.
    if (videoFile != null && videoFile.exists()) {
      VideoView videoView2 = binding.videoView;
      videoView2.setVideoPath(videoFile.getAbsolutePath());
      videoView2.start();
    }
  }

  public final void showRecordView() {
    Logger2.debug("CameraVideoTestActivity", "reset()", "");
    Logger2.debug("CameraVideoTestActivity", "releaseTimer()", "Cancelling timer");
    // The timer is cancelled and cleared first, so a new recording never starts with an old timer
    // running.
    Timer timer = this.recordTimer;
    if (timer != null) {
      timer.cancel();
      this.recordTimer = null;
    }
    this.elapsedSeconds = 0;
    // Both format arguments are 0 here, so the display starts at zero minutes and zero seconds.
    binding.timeView.setText(getString(R.string.time, Integer.valueOf(0), Integer.valueOf(elapsedSeconds)));
    File videoFile = this.videoFile;
    // Removes the clip from an earlier attempt; the reference is cleared below even when nothing
    // was deleted.
    if (videoFile != null && videoFile.exists() && videoFile.isFile()) {
      videoFile.delete();
    }
    this.videoFile = null;
    Logger2.debug("CameraVideoTestActivity", "showRecordView()", "");
    testPhase = DiagnosticAction.RECORD;
    // System bars are hidden to give the preview the full screen.
    setSystemBarsHidden(true);
    binding.videoView.setVisibility(View.GONE);
    binding.resultView.setVisibility(View.GONE);
    binding.previewView.setVisibility(View.VISIBLE);
    binding.previewOverlay.setVisibility(View.VISIBLE);
    // Restores the capture icon on the record button.
    binding.recordButton.setImageDrawable(getApplicationContext().getDrawable(R.drawable.ic_capture));
    hideHelpView(false);
    // Fetches the camera provider and runs cameraRunnable on the main thread once it is ready.
    ListenableFuture<ProcessCameraProvider> cameraFuture = ProcessCameraProvider.getInstance(this);
    TaskRunner2 cameraRunnable = new TaskRunner2(28, cameraFuture, this);
    Executor executor = ContextCompat.getMainExecutor(this);
    cameraFuture.addListener(cameraRunnable, executor);
  }

  /**
   * Shows an icon and tint chosen from the result's ordinal, then passes a message to
   * finishTestCase2.
   */
  public final void finishTestCase(TestCaseResult testCaseResult, ResultSource resultSource) {
    Logger2.debug("CameraVideoTestActivity", "finishTestCase()", "");
    // Unlike ChargerTestActivity, nothing checks this flag first, so calling again repeats the
    // whole update.
    finishRequested = true;
    // For example, ordinal 1 gives ic_done with the passed colour. Ordinals 3 and 9 share the
    // skipped icon, and any ordinal not listed falls back to ic_help.
    binding.resultImageView.setImageResource(switch (testCaseResult.ordinal()) {
      case 1 -> R.drawable.ic_done;
      case 2 -> R.drawable.ic_close;
      case 3, 9 -> R.drawable.ic_priority_high;
      case 4 -> R.drawable.ic_cancel;
      case 6 -> R.drawable.ic_warning;
      case 8 -> R.drawable.ic_not_supported_by_device;
      default -> R.drawable.ic_help;
    });
    binding.resultImageView.setColorFilter(getColor(switch (testCaseResult.ordinal()) {
      case 1 -> R.color.dgslibrary_test_result_passed;
      case 2 -> R.color.dgslibrary_test_result_failed;
      case 3, 9 -> R.color.dgslibrary_test_result_skipped;
      case 4 -> R.color.dgslibrary_test_result_canceled;
      case 6 -> R.color.dgslibrary_test_result_warning;
      case 8 -> R.color.dgslibrary_test_result_not_supported_by_the_device;
      default -> R.color.dgslibrary_test_result_not_implemented;
    }));
    String messageResult = "";
    String testCaseName = this.testCaseName;
    // Only TCR_FAILURE gets the failure message; every other result, canceled included, gets the
    // passed message.
    if (testCaseResult == TestCaseResult.TCR_FAILURE) {
      messageResult = getString(R.string.test_case_result_general_TCR_FAILURE, testCaseName);
    } else {
      messageResult = getString(R.string.test_case_result_general_TCR_PASSED, testCaseName);
    }
    finishTestCase2(testCaseResult, messageResult, resultSource);
  }

  public final void showResultInquiryView() {
    Logger2.debug("CameraVideoTestActivity", "showResultInquiryView()", "");
    testPhase = DiagnosticAction.RESULT_INQUIRY;
    View coordinatorView = binding.coordinatorLayout;
    // Requests a new insets pass so the insets listener can update the layout for the result
    // panel.
    coordinatorView.requestApplyInsets();
    binding.previewView.setVisibility(View.GONE);
    binding.previewOverlay.setVisibility(View.GONE);
    binding.videoView.setVisibility(View.GONE);
    binding.resultView.setVisibility(View.VISIBLE);
    setTestCaseInstructions2(getString(R.string.tc_front_and_rear_camera_video_instruction));
    updateTestStatus(8);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Removes the recorded clip so it does not outlive the activity.
    deleteVideoFile();
    // The null check covers a closing restore, where onCreate returned before the executor was
    // created.
    if (cameraExecutor != null) cameraExecutor.shutdown();
  }

  public final void deleteVideoFile() {
    File videoFile = this.videoFile;
    if (videoFile != null && videoFile.exists()) {
      if (videoFile.delete()) Logger2.debug("CameraVideoTestActivity", "deleteVideoFile()", "video file deleted");
      // The reference is cleared only when the file existed; a path to a file that is already gone
      // stays set.
      this.videoFile = null;
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    DebugLog.logValue(keyCode, "keyCode = ", "CameraVideoTestActivity", "onKeyDown()");
    // Back closes an open help view and is consumed; only when no help is showing does back reach
    // the base class.
    if (keyCode == KeyEvent.KEYCODE_BACK && isHelpShowing()) {
      hideHelpView(false);
      return true;
    } else return super.onKeyDown(keyCode, event);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The help item toggles the help view: it opens one if none is showing and closes it
    // otherwise.
    if (item.getItemId() == R.id.buttonHelp) {
      if (!isHelpShowing()) {
        // Inflated without attaching, so layout params come from the coordinator; it is then added
        // explicitly before setHelpView.
        View helpView = getLayoutInflater().inflate(R.layout.help_layout, binding.coordinatorLayout, false);
        binding.coordinatorLayout.addView(helpView);
        setHelpView(helpView);
      } else hideHelpView(false);
      return true;
    } else return super.onOptionsItemSelected(item);
  }

}
