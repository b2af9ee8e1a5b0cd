package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.core.content.ContextCompat;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Handles three kinds of click, chosen by mode: 0 and 1 are the Cancel and OK buttons of the
 * battery-saving warning, and any other value is the camera record button. extra holds a
 * Function0 for modes 0 and 1 and a CameraVideoBinding for the record button.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final TestBaseActivity target;
    public final Object extra;

    public ActivityClickListener(TestBaseActivity target, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BatteryStressTestActivity activity = (BatteryStressTestActivity) this.target;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.extra;
                Logger2.d("BatteryStressActivity", "showBatterySavingWarningMessage()",
                        "Cancel clicked, Build version SDK > 22");
                // Opens the battery saver settings and keeps the callback. Setting
                // pendingPowerCheck lets the activity run the check when the user comes back,
                // instead of invoking the callback now.
                activity.startActivity(new Intent("android.settings.BATTERY_SAVER_SETTINGS"));
                activity.warningListener = callback;
                activity.pendingPowerCheck = true;
                return;
            }
            case 1: {
                BatteryStressTestActivity activity = (BatteryStressTestActivity) this.target;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.extra;
                Logger2.d("BatteryStressActivity", "showBatterySavingWarningMessage()", "OK clicked");
                // Clears the pending flag so a later return to the activity does not run the check
                // again, then invokes the callback at once.
                activity.pendingPowerCheck = false;
                callback.invoke();
                return;
            }
            default: {
                CameraVideoTestActivity activity = (CameraVideoTestActivity) this.target;
                CameraVideoBinding binding = (CameraVideoBinding) this.extra;
                Logger2.d("CameraVideoTestActivity", "setupListeners()", "User clicked on the record button.");
                long currentTimeMillis = System.currentTimeMillis();
                // Ignore clicks that come within a second of the previous one
                if (currentTimeMillis - activity.recordStartTime > 1000L) {
                    binding.recordButton.setImageDrawable(activity.getDrawable(R.drawable.ic_stop));
                    // The time is stored only for accepted clicks, so clicks that keep coming
                    // within a second of it are all ignored.
                    activity.recordStartTime = currentTimeMillis;
                    VideoCapture<Recorder> session = activity.cameraSelector;
                    if (session != null
                            && DeviceHelper.checkPermissionAppOp(activity, "android.permission.RECORD_AUDIO") != -1) {
                        Recording current = activity.videoRecorder;
                        // A non-null videoRecorder means a recording was started by the previous
                        // accepted click, so this click stops it.
                        if (current != null) {
                            current.close();
                            activity.videoRecorder = null;
                        } else {
                            // Locale.US keeps the digits in the file name ASCII on every device
                            // locale. Millisecond precision keeps names apart across clicks.
                            String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                                    .format(System.currentTimeMillis());
                            File cacheDir = activity.getExternalCacheDir();
                            // getExternalCacheDir returns null when shared storage is not
                            // available, so recordings fall back to the internal cache.
                            if (cacheDir == null) {
                                cacheDir = activity.getCacheDir();
                            }

                            File file = activity.videoFile = new File(cacheDir, DebugLog.concat(timestamp, ".mp4"));
                            FileOutputOptions outputOptions = new FileOutputOptions.Builder(file).build();
                            Recorder recorder = session.getOutput();
                            // withAudioEnabled throws here rather than recording without audio
                            // when the activity lacks RECORD_AUDIO.
                            PendingRecording pending = recorder.prepareRecording(activity, outputOptions).withAudioEnabled();
                            // Keeping the recording makes the next accepted click take the stop
                            // branch. start throws when a recording is already in progress, and a
                            // recording the recorder refuses ends at once in a Finalize event with
                            // its error, which the listener reports.
                            activity.videoRecorder = pending.start(ContextCompat.getMainExecutor(activity), new EventDispatcher(activity, 0));
                        }
                    }
                }
                return;
            }
        }
    }
}
