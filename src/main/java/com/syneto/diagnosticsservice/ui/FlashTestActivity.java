/*
 * Runs the flash test once camera permissions are granted. onCreate and onResume recompute the
 * missing permissions; onResume requests them and stops until they are granted, and a
 * FlashRunnable is posted only while layoutReady is false. setUpLayout inflates the test layout,
 * hides the selection, progress and result views, wires the retry, failure and pass buttons with
 * all three disabled, and registers a surface callback and a camera availability callback.
 * switchFlash sets the torch on the camera from DeviceUtils.findCameraId(0); on an exception it
 * reports an issue and posts a failure result. onDestroy unregisters the availability callback.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

import unnamed.ErrorCode;
import unnamed.Severity;
import unnamed.ResultSource;
import unnamed.FlashRunnable;
import unnamed.DebugLog;
import unnamed.FlashTestButtonListener;
import unnamed.Logger2;
import unnamed.CameraAvailabilityCallback;
import unnamed.TestSurfaceCallback;
import unnamed.ScrollTouchListener;
import unnamed.DispatchRunnable2;
import unnamed.TestBaseActivity;
import unnamed.ActionTask;
import unnamed.AbstractTask;
import unnamed.DeviceUtils;
import unnamed.TestCaseData;
import unnamed.TestCaseResult;

/**
 * The FlashTestActivity initializes and runs the flash test.
 */
public final class FlashTestActivity extends TestBaseActivity {

	public static final int initialValue = 0;
	public final String logTag6 = "FlashTestActivity";
	/**
	 * Once true, onCreate and onResume stop posting FlashRunnable.
	 */
	public boolean layoutReady;
	public CameraManager cameraManager;
	/**
	 * An empty string means nothing is missing; any non-empty value blocks setup.
	 */
	public String missingPermissions = "";
	public boolean flashAvailable;
	public CameraAvailabilityCallback availabilityCallback;

	public ProgressBar flashProgressBar;
	public ConstraintLayout selectionsLayout2;
	public ImageView flashResultImageView;

	/**
	 * Creates all views and sets up all of the onClickListeners.
	 */
	public final void setUpLayout() {
		// Set before any view work, so a repeated setup request is skipped even while inflation is
		// still under way.
		layoutReady = true;

		inflateActionView(R.layout.flash_test_layout);
		ScrollView scrlLayout = findViewById(R.id.flash_scroll_view);
		scrlLayout.setOnTouchListener(new ScrollTouchListener(this, 4));

		showInstructions(getString(R.string.tc_flash_instructions));
		// 8 equals View.GONE.
		setProgressVisibility(8);

		selectionsLayout2 = findViewById(R.id.selections_layout);
		selectionsLayout2.setVisibility(View.INVISIBLE);

		flashProgressBar = findViewById(R.id.flash_progress_bar);
		flashProgressBar.setVisibility(View.INVISIBLE);

		flashResultImageView = findViewById(R.id.flash_result_image_view);
		flashResultImageView.setVisibility(View.INVISIBLE);

		setHelpTitle(getString(R.string.tc_flash_help_instructions));
		setHelpDescription(getString(R.string.tc_flash_help_additional_information));
		setHelpTips(getString(R.string.tc_flash_help_tips));

		MaterialButton btnImageRetry = findViewById(R.id.btn_image_retry);
		// The three buttons share one listener class and differ only by the selector 0, 1 or 2.
		btnImageRetry.setOnClickListener(new FlashTestButtonListener(this, initialValue));

		MaterialButton btnImageFailure = findViewById(R.id.btn_image_failure);
		btnImageFailure.setOnClickListener(new FlashTestButtonListener(this, initialValue + 1));

		MaterialButton btnImagePass = findViewById(R.id.btn_image_pass);
		btnImagePass.setOnClickListener(new FlashTestButtonListener(this, initialValue + 2));

		// All three buttons start disabled.
		setButtonsEnabled(false, false, false);

		SurfaceView surfaceView = findViewById(R.id.flash_surface);
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(new TestSurfaceCallback(this, 1));

		Object systemService = getSystemService(CAMERA_SERVICE);
		// If the service is not a CameraManager the field is null, and neither registration here
		// nor unregistration in onDestroy happens.
		cameraManager = systemService instanceof CameraManager ? (CameraManager) systemService : null;

		availabilityCallback = new CameraAvailabilityCallback(this, initialValue + 2);
		if (cameraManager != null) {
			cameraManager.registerAvailabilityCallback(availabilityCallback, null);
		}
	}

	/**
	 * Switches the flash according to variable parameter.
	 *
	 * @param on true = flash on, false = flash off
	 */
	public final void switchFlash(boolean on) {

		DebugLog.logValue("Flash on:", logTag6, "switchFlash()", on);
		CameraManager cameraManager;
		int cameraId;
		try {
			// Without the flash feature the method does nothing and returns, and no progress is
			// set.
			boolean containsFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			if (containsFlash) {
				Object systemService = getSystemService(CAMERA_SERVICE);
				cameraManager = systemService instanceof CameraManager ? (CameraManager) systemService : null;
				// The numeric camera id is turned into a string because setTorchMode takes the
				// string id.
				cameraId = DeviceUtils.findCameraId(0);
				if (cameraManager != null) {
					cameraManager.setTorchMode(String.valueOf(cameraId), on);
				}
				// Progress is set to 50 even when cameraManager is null and no torch call was
				// made.
				setTestProgress(50);
			}
			return;
		} catch (Exception exception) {
			Logger2.logException(logTag6, "switchFlash()", "Error while opening the camera and turning the flash on/off", exception);
			// finishRequested is set before the issue is created and the failure result is posted
			// to the UI thread with selector 29.
			finishRequested = true;
			TestCaseData testCaseData = TestBaseActivity.exceptionToResult(exception);
			createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, testCaseData);
			Logger2.trace(logTag6, "finishTestCase()");
			runOnUiThread(new DispatchRunnable2(this, TestCaseResult.TCR_FAILURE, ResultSource.SERVICE, 29));
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Permissions are checked before closingRestore, so a screen with missing permissions
		// skips setup here and waits for onResume to request them.
		missingPermissions = AbstractTask.getMissingPermissions(this, testCase);
		if (missingPermissions.length() > 0) return;
		if (closingRestore) return;
		this.setLogSuffix(logTag6);
		Logger2.debug(logTag6, "onCreate()", "Setting up UI");
		if (!layoutReady) runOnUiThread(new FlashRunnable(this, 0));
	}

	@Override
	public final void onDestroy() {

		super.onDestroy();
		Logger2.debug(logTag6, "onDestroy()", "Unregister availability callback");
		// Unregistration mirrors the registration in setUpLayout, which happens only for a
		// non-null cameraManager.
		if (this.cameraManager != null) {
			cameraManager.unregisterAvailabilityCallback(availabilityCallback);
		}
	}

	@Override
	public final void onResume() {

		super.onResume();
		missingPermissions = AbstractTask.getMissingPermissions(this, testCase);
		if (missingPermissions.length() > 0) {
			// Setup waits until a later resume finds no missing permissions.
			AbstractTask.requestPermissions(missingPermissions, getPackageName(), this, new ActionTask(this, 21));
			return;
		}
		if (!layoutReady) runOnUiThread(new FlashRunnable(this, 1));
	}
}
