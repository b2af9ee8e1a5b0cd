/*
 * Full-screen QR-code scanning screen that shows a live camera preview and passes frames to a scan
 * session. onCreate sets up the window, ML Kit and the switch-camera button; onResume hides the
 * system bars and either starts the camera or asks once for the camera permission, whose answer
 * arrives in onRequestPermissionsResult. startCamera creates a CameraSource and hands it to the
 * CameraSourcePreview, which starts it once its surface exists; it then attaches a ScanSession as
 * frame processor. onPause stops and releases the source, so every resume builds a new one.
 * Failures to open a camera are recorded per facing and reported in a non-cancelable dialog.
 */
package com.syneto.helpermodule.qrCode.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.mlkit.common.MlKit;
import com.syneto.helpermodule.qrCode.vision.CameraSourcePreview;
import com.syneto.piceaconnector.enterprise.R;

import java.io.IOException;

import unnamed.ButtonHolder;
import unnamed.CameraSource;
import unnamed.ClickListener;
import unnamed.DeviceUtils;
import unnamed.DialogBuilder;
import unnamed.DialogCancelListener;
import unnamed.DialogClickListener;
import unnamed.DialogParams;
import unnamed.InitTask;
import unnamed.Logger2;
import unnamed.ScanOwner;
import unnamed.ScanSession;

public final class FirebaseVisionCameraActivity extends AppCompatActivity {
    /**
     * Holds 0, the same value showCameraErrorDialog and startCamera treat as the back camera when
     * they check cameraSource.facing.
     */
    public static final int DEFAULT_FACING = 0;

    public CameraSourcePreview cameraPreview;

    /**
     * Set at the start of startCamera and cleared only in onPause, so calls from both onResume and
     * the permission result between a resume and a pause start the camera at most once.
     */
    public boolean cameraStarting;
    public CameraSource cameraSource;
    /**
     * Set when starting a source with that facing throws an IOException; onCreate resets both
     * flags to false.
     */
    public boolean frontCameraFailed;
    public boolean backCameraFailed;

    public FloatingActionButton switchCameraButton;

    /**
     * Keeps onResume from asking for the camera permission more than once per activity instance,
     * so a denial does not bring the system prompt back on every resume.
     */
    public boolean permissionRequested;

    /**
     * Makes the shutdown in releaseAndFinish run only once, even if it is called again.
     */
    public boolean shutdownStarted;

    /**
     * Calls the superclass onCreate itself, so it must be the first step of onCreate and run only
     * once; it keeps the screen on while scanning, shows the status bar and inflates the scanner
     * layout.
     */
    public final void initWindow(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setKeepScreenOn(true);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();

        // The insets controller of the running API level
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        controller.show(WindowInsetsCompat.Type.statusBars());
        setContentView(R.layout.qrcode_reader_layout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initWindow(savedInstanceState);

        // MlKit.initialize throws IllegalStateException when ML Kit is already set up; that case
        // is only logged as a warning and the screen carries on.
        try {
            MlKit.initialize(this);
        } catch (IllegalStateException e) {
            Logger2.warn("FirebaseVisionCameraAct", "onCreate()",
                    "MlKitContext was already initialized: " + e.getMessage());
        }

        cameraPreview = findViewById(R.id.firebase_vision_camera_preview);

        switchCameraButton = findViewById(R.id.btn_image_switch_camera);
        // The click listener is built with this activity as its owner.
        switchCameraButton.setOnClickListener(new ClickListener(this, 6));

        backCameraFailed = false;
        frontCameraFailed = false;

        // hide the switch button unless both a front and a back camera exist
        int frontCamera = DeviceUtils.findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        int backCamera = DeviceUtils.findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        // findCameraId returns -1 when no camera with that facing exists, so a device lacking
        // either one has nothing to switch to; INVISIBLE hides the button but keeps its space in
        // the layout.
        if (frontCamera == -1 || backCamera == -1) {
            switchCameraButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the message from cameraSource.facing: 0 gives the back-camera text, 1 the front-camera
     * text, anything else the generic one. It reads cameraSource, so callers must invoke it before
     * clearing that field, as startCamera does. Nothing is shown once the activity is finishing or
     * destroyed.
     */
    public final void showCameraErrorDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int errorMessageTextId = R.string.unable_to_open_camera_error_msg_android;
        final int finalErrorMessageTextId;
        if (cameraSource.facing == 0) {
            finalErrorMessageTextId = R.string.unable_to_open_back_camera_error_msg_android;
        } else if (cameraSource.facing == 1) {
            finalErrorMessageTextId = R.string.unable_to_open_front_camera_error_msg_android;
        } else {
            finalErrorMessageTextId = errorMessageTextId;
        }

        DialogBuilder builder = new DialogBuilder(this);
        DialogParams params = builder.params;
        params.title = getString(R.string.camera_access_error_title);
        params.message = getString(finalErrorMessageTextId);
        params.cancelable = false;

        DialogClickListener listener = new DialogClickListener(this, 1);

        // With cancelable set to false, this OK button is the only way to leave the dialog; its
        // listener is built with this activity.
        params.positiveButtonText = "OK";
        params.positiveButtonListener = listener;
        builder.create().show();
    }

    /**
     * Synchronized on the activity, the same monitor onPause locks, so the starting flag and
     * cameraSource are not changed by both at once.
     */
    public final synchronized void startCamera() {
        if (cameraStarting) {
            Logger2.debug("FirebaseVisionCameraAct", "startCamera()",
                    "Camera already starting or running, ignoring");
            return;
        }
        Logger2.debug("FirebaseVisionCameraAct", "startCamera()", "Starting camera");
        // Set before any other work so a second call that arrives while this one is in progress
        // returns at the check above.
        cameraStarting = true;

        if (cameraPreview != null) {
            cameraPreview.setVisibility(View.VISIBLE);
        } else {
            Logger2.debug("FirebaseVisionCameraAct", "startCamera()",
                    "mCameraPreview null, can't open camera");
            return;
        }

        // onPause releases and clears the source, so each resume creates a new one here; a source
        // still set from an earlier call is reused.
        if (cameraSource == null) {
            cameraSource = new CameraSource(this);
        }

        // Stop whatever the preview is still showing
        CameraSource previousSource = cameraPreview.cameraSource;
        // Stops a source the preview may still hold so that only one source drives the surface.
        if (previousSource != null) {
            previousSource.stop();
        }

        try {
            // Gives the preview a way back to this activity: when starting throws a
            // RuntimeException, the preview casts the listener's target to this class and finishes
            // it.
            cameraPreview.cameraListener = new ButtonHolder(this, 17);
            if (cameraSource == null) {
                CameraSource currentSource = cameraPreview.cameraSource;
                if (currentSource != null) {
                    currentSource.stop();
                }
            }
            cameraPreview.cameraSource = cameraSource;
            if (cameraSource != null) {
                // Requests a start and tries it now; if the surface does not exist yet,
                // surfaceCreated or the next layout pass performs the start.
                cameraPreview.startRequested = true;
                cameraPreview.startIfReady();
            }

            if (cameraSource != null) {
                // Scan results come from this ScanSession, whose owner wraps this activity.
                cameraSource.setFrameProcessor(new ScanSession(new ScanOwner(this)));
            }
        } catch (IOException e) {
            // Only an IOException from startIfReady reaches this block; a RuntimeException is
            // handled inside the preview.
            Logger2.error("FirebaseVisionCameraAct", "startCamera()", "Unable to start camera source.", e);

            // Update list of failed cameras
            if (cameraSource.facing == 0) {
                backCameraFailed = true;
            } else {
                if (cameraSource.facing == 1) {
                    frontCameraFailed = true;
                }
            }
            // The dialog is shown before release and clearing because it reads
            // cameraSource.facing.
            showCameraErrorDialog();
            cameraSource.release();
            cameraSource = null;
        }
    }

    // Stop and release the camera
    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the flag lets the next onResume start the camera again; the preview's source is
        // stopped, then the activity's own source is released and dropped, so a fresh one is made
        // on resume.
        synchronized (this) {
            cameraStarting = false;
            if (cameraPreview != null) {
                CameraSource mCameraSource = cameraPreview.cameraSource;
                if (mCameraSource != null) {
                    mCameraSource.stop();
                }

            }
            if (cameraSource != null) {
                cameraSource.release();
            }
            cameraSource = null;
        }
    }

    @Override
    public final void onDestroy() {
        // releaseAndFinish calls the superclass onDestroy and, on the first call only, starts the
        // background task and finishes; any source still held, normally already null after
        // onPause, is released afterwards.
        releaseAndFinish();

        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1 is the request code onResume uses for the camera permission; results for other codes
        // are ignored here.
        if (requestCode != 1) {
            return;
        }

        // An empty grantResults array, which the platform delivers when the request is
        // interrupted, counts as not granted.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            startCamera();
            return;
        }

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // User has permanently denied the camera permission, we print a message
            // on screen instead.
            DialogBuilder builder = new DialogBuilder(this);
            DialogParams params = builder.params;
            params.title = getString(R.string.camera_access_error_title);
            params.message = getString(R.string.camera_access_error_msg_android);
            // The dialog's cancel listener is built with this activity and handles its dismissal.
            params.onCancelListener = new DialogCancelListener(this, 0);

            builder.create().show();

            return;
        }

        // The permission is not permanently denied, but the QR-code scanner
        // needs it to scan, so close the screen.
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // The insets controller of the running API level
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        // Done on every resume: the system bars are hidden and reappear only briefly after a swipe
        // from the screen edge.
        controller.hide(WindowInsetsCompat.Type.systemBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // check for camera permission
        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // When the permission is missing the camera stays off here; the answer to the single
        // request arrives in onRequestPermissionsResult with request code 1.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            if (!permissionRequested) {
                permissionRequested = true;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Only delegates; the preview reads the current orientation again on its next layout pass.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Calls the superclass onDestroy on every call, but starts the InitTask thread and finishes
     * the activity only on the first, guarded by shutdownStarted.
     */
    public final void releaseAndFinish() {
        super.onDestroy();
        if (!shutdownStarted) {
            shutdownStarted = true;

            Thread thread = new Thread(new InitTask(2));
            thread.start();

            finish();
        }
    }
}
