package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.syneto.diagnosticsservice.ui.PhoneSpeakerTestActivity;
import com.syneto.diagnosticsservice.ui.PinchTestActivity;
import com.syneto.diagnosticsservice.ui.PixelTestActivity;
import com.syneto.diagnosticsservice.ui.SPenTestActivity;
import com.syneto.diagnosticsservice.ui.SalesBoxContentTestActivity;
import com.syneto.diagnosticsservice.ui.USBTestActivity;
import com.syneto.diagnosticsservice.ui.VisualConditionTestActivity;
import com.syneto.diagnosticsservice.ui.WirelessChargerTestActivity;
import com.syneto.piceaconnector.PiceaConnectorService;
import com.syneto.piceaconnector.enterprise.R;
import dev.skomlach.biometric.compat.utils.activityView.WindowBackgroundBlurring;
import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;

/**
 * Branches moved out of TaskRunnable4.run: library lambdas (lifecycle events, CameraX recorder and audio stream, messaging topic queue, Material side sheet and text field, crash-report metadata, window blur) whose kinds nothing in the app constructs (kind 20 only from TaskRunnable5 kind 8, itself such a lambda); also kinds 5, 13, 14, 15, 23, 24, 28 and the default branch (camera binder and resource releases, disposables, scan session stop, device listener reset, messaging intent timeout, call-log result listener), which nothing constructs either. Not built.
 */
final class TaskRunnable4LibraryCopies {
    public Object target;
    public Map reportMap;

    /** The moved cases, kinds 5, 6, 7, 10, 11, 12, 13, 14, 15, 16, 20, 21, 23, 24, 26, 28, and the default. */
    final void run(int kind) {
        switch (kind) {
            case 6:
                FirebaseHost firebaseHost = (FirebaseHost) this.target;
                MessageSink messageSink = firebaseHost.lifecycle;
                // ON_PAUSE is sent only when nothing is resumed. ON_STOP additionally needs the
                // paused flag, so a stop is never sent unless a pause was recorded first.
                if (firebaseHost.resumedCount == 0) {
                    firebaseHost.paused = true;
                    messageSink.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (firebaseHost.startedCount == 0 && firebaseHost.paused) {
                    messageSink.handleEvent(LifecycleEvent.ON_STOP);
                    firebaseHost.stopped = true;
                    return;
                }
                return;
            case 7:
                RecorderState recorderState = (RecorderState) ((RecorderHolder) this.target).recorder;
                // The video setup is retried only while setup is incomplete. The follow-up runs on
                // the setup's own executor once its future completes.
                if (!recorderState.setupComplete) {
                    Objects2.log("Recorder", "Retry setupVideo #".concat(String.valueOf(recorderState.retryCount)));
                    recorderState.videoSetup.getFuture().addListener(new TaskRunnable3(recorderState, recorderState.worker, recorderState.clockType, 8), recorderState.videoSetup.executor);
                    return;
                }
                return;
            case 10:
                TopicQueueStore topicQueueStore = (TopicQueueStore) this.target;
                // The queue is locked while it is joined, so it cannot change during iteration.
                // Each entry is followed by a comma: ["a","b"] is stored as "a,b," and an empty
                // queue as "". apply() writes asynchronously.
                synchronized ((ArrayDeque) topicQueueStore.operationQueue) {
                    SharedPreferences.Editor edit = ((SharedPreferences) topicQueueStore.preferences).edit();
                    StringBuilder sb = new StringBuilder();
                    Iterator it = ((ArrayDeque) topicQueueStore.operationQueue).iterator();
                    while (it.hasNext()) {
                        sb.append((String) it.next()).append(",");
                    }
                    edit.putString("topic_operation_queue", sb.toString()).apply();
                }
                return;
            case 11:
                SideSheetTask sideSheetTask = (SideSheetTask) this.target;
                // pending is cleared first so that a new settle step can be scheduled while this
                // one runs.
                sideSheetTask.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sideSheetTask.sideSheet;
                SheetDragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, the same state is applied again so the
                // settle continues.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sideSheetTask.applyState(sideSheetTask.state);
                    return;
                } else {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(sideSheetTask.state);
                        return;
                    }
                    return;
                }
            case 12:
                AudioRecordConfig audioRecordConfig = ((AudioStreamCallback) this.target).config;
                // The stop flag is set in every case; release happens only when recordingState is
                // 2.
                audioRecordConfig.stopRequested = true;
                if (audioRecordConfig.recordingState == 2) {
                    audioRecordConfig.release();
                    return;
                }
                return;
            case 16:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                int[][] stateSets = TextInputLayout.A1;
                textInputLayout.e0.requestLayout();
                return;
            case 20:
                ReportHolder reportHolder = (ReportHolder) this.target;
                boolean reportPending = false;
                String pendingReference = null;
                // The mark is read and cleared under the lock, so a pending report is taken by
                // only one run. The reference itself stays in place; only its mark is reset.
                synchronized ((AtomicMarkableReference) reportHolder.pendingReport) {
                    if (((AtomicMarkableReference) reportHolder.pendingReport).isMarked()) {
                        pendingReference = (String) ((AtomicMarkableReference) reportHolder.pendingReport).getReference();
                        ((AtomicMarkableReference) reportHolder.pendingReport).set(pendingReference, false);
                        reportPending = true;
                    }
                }
                // The report is sent outside the lock so a slow send does not block callers that
                // mark a new report.
                if (reportPending) {
                    ((ReportSender) reportHolder.sender).sendReport((String) reportHolder.key, pendingReference);
                    return;
                }
                return;
            case 21:
                ApplicationsStore applicationsStore = (ApplicationsStore) this.target;
                ((AtomicReference) applicationsStore.pendingFlush).set(null);
                synchronized (applicationsStore) {
                    // The map is taken and unmarked under the store's lock, and sent afterwards
                    // outside it. If nothing is marked, nothing is sent.
                    if (((AtomicMarkableReference) applicationsStore.pendingMap).isMarked()) {
                        reportMap = ((ReportMapHolder) ((AtomicMarkableReference) applicationsStore.pendingMap).getReference()).getMap();
                        AtomicMarkableReference pendingMapRef = (AtomicMarkableReference) applicationsStore.pendingMap;
                        pendingMapRef.set((ReportMapHolder) pendingMapRef.getReference(), false);
                    } else {
                        reportMap = null;
                    }
                }
                if (reportMap != null) {
                    ReportHolder flushHolder = (ReportHolder) applicationsStore.holder;
                    ((ReportSender) flushHolder.sender).sendReportMap((String) flushHolder.key, reportMap, applicationsStore.sendFlags);
                    return;
                }
                return;
            case 26:
                WindowBackgroundBlurring.a((WindowBackgroundBlurring) this.target);
                return;
            case 5:
                ((CameraBinder) this.target).release();
                return;
            case 13:
                AbstractMap map = (ResultMap) ((CallLogStore) this.target).resultMap;
                // A null map is skipped; otherwise every stored value is disposed.
                if (map != null) {
                    Iterator disposableIterator = map.values().iterator();
                    while (disposableIterator.hasNext()) {
                        ((Disposable) disposableIterator.next()).dispose();
                    }
                    return;
                }
                return;
            case 14:
                ((ResourceCloser) this.target).release();
                return;
            case 15:
                ((ResourceCloser2) this.target).release();
                return;
            case 23:
                ((ScanSession) this.target).stop();
                return;
            case 24:
                ((DeviceController) this.target).listenerHolder.setListener(null);
                return;
            case 28:
                IntentTask intentTask = (IntentTask) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTask.intent.getAction() + " finishing.");
                // trySetResult completes the task only if it is not already completed, so a late
                // timeout does not throw.
                intentTask.completionSource.trySetResult(null);
                return;
            default:
                // The result listener is replaced on each run, so only the latest callback
                // receives results.
                CallLogStore callLogStore = (CallLogStore) this.target;
                ResultPublisher resultPublisher = (ResultPublisher) callLogStore.resultMap;
                ResultCallback listener = new ResultCallback(callLogStore, 12);
                resultPublisher.setResultListener(listener);
                return;
        }
    }
}
