package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;
import com.syneto.diagnosticsservice.ui.FingerprintTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestActivity;
import com.syneto.diagnosticsservice.ui.MultitouchTestActivity;
import com.syneto.diagnosticsservice.ui.PinchTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.NfcTagWriterActivity;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;

/**
 * Branches moved out of TaskRunnable.run: library lambdas (media codec callbacks, task completion, job scheduling, observed values, translation cache, window and camera preview internals) whose kinds nothing in the app constructs; also kinds 3 (activity tracker intent), 26 (listener hub event, with notifyListeners) and 27 (gyroscope wake lock release), which nothing constructs either. Not built.
 */
final class TaskRunnableLibraryCopies {
    public Object first;
    public Object second;

    /** The moved cases, kinds 0, 1, 2, 3, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 24, 25, 26, 27. */
    final void run(int kind) throws Exception {
        switch (kind) {
                case 0:
                    TaskHandler taskHandler = (TaskHandler) this.first;
                    MediaFormat mediaFormat = (MediaFormat) this.second;
                    if (taskHandler.isReset) {
                        Objects2.logWarning(taskHandler.codec.logTag, "Receives onOutputFormatChanged after codec is reset.");
                        return;
                    }
                    MediaCodecWrapper mediaCodecWrapper = taskHandler.codec;
                    // States 0, 7 and 8 drop the format change silently, and states 1 to 6 forward
                    // it. Any other state fails the assertion.
                    switch (DebugLog.ordinal(mediaCodecWrapper.state)) {
                        case 0:
                        case 7:
                        case 8:
                            return;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            Callbacks callbacks;
                            Executor executor;
                            // The callback and its executor are read together under the codec
                            // lock, so they come from the same configuration. The post happens
                            // after the lock is released, so callback code never runs while
                            // holding it.
                            synchronized (taskHandler.codec.lock) {
                                MediaCodecWrapper currentCodec = taskHandler.codec;
                                callbacks = currentCodec.callback;
                                executor = currentCodec.callbackExecutor;
                            }
                            try {
                                // Re-posted as type 1 so the callback dispatch runs on the
                                // executor the caller supplied.
                                executor.execute(new TaskRunnable(1, callbacks, mediaFormat));
                                return;
                            } catch (RejectedExecutionException e) {
                                Objects2.logError(taskHandler.codec.logTag, "Unable to post to the supplied executor.", e);
                                return;
                            }
                        default:
                            Assertions.fail("Unknown state: ".concat(DebugLog2.stateName(taskHandler.codec.state)));
                            return;
                    }
                case 1:
                    Callbacks formatCallbacks = (Callbacks) this.first;
                    MediaFormat outputFormat = (MediaFormat) this.second;
                    formatCallbacks.dispatch(new CallbackRunnable(outputFormat, 14));
                    return;
                case 2:
                    ((Callbacks) this.first).onRequest((RequestInfo) this.second);
                    return;
                case 9:
                    ((ContinuationHandler) this.first).complete((CompletionSignal) this.second);
                    return;
                case 10:
                    CompletionAction completionAction = (CompletionAction) this.first;
                    CompletionAction completionAction2 = (CompletionAction) this.second;
                    completionAction.perform();
                    // The second action is optional. The first always runs.
                    if (completionAction2 != null) {
                        completionAction2.perform();
                        return;
                    }
                    return;
                case 11:
                    ResultSupplier resultSupplier = (ResultSupplier) this.first;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                    try {
                        // An exception from compute fails the task rather than escaping run().
                        taskCompletionSource.setResult(resultSupplier.compute());
                        return;
                    } catch (Exception e2) {
                        taskCompletionSource.setException(e2);
                        return;
                    }
                case 12:
                    JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.first;
                    JobParameters jobParameters = (JobParameters) this.second;
                    int i4 = JobInfoSchedulerService.a;
                    // false tells JobScheduler not to reschedule this job.
                    jobInfoSchedulerService.jobFinished(jobParameters, false);
                    return;
                case 13:
                    SetOwner setOwner = (SetOwner) this.first;
                    PayloadHolder payloadHolder = (PayloadHolder) this.second;
                    HashSet hashSet = new HashSet();
                    if (setOwner != null) {
                        hashSet.addAll(setOwner.items);
                    }
                    ((PayloadType) payloadHolder.payload).getClass();
                    return;
                case 14:
                    AppDatabase appDatabase = (AppDatabase) this.first;
                    ValueListener valueListener = (ValueListener) this.second;
                    ObservedValue observedValue = (ObservedValue) ((ReferenceHolder) appDatabase.holder).getValue();
                    // With no value yet, the listener is simply not called.
                    if (observedValue != null) {
                        valueListener.onValue(observedValue.value);
                        return;
                    }
                    return;
                case 15:
                    AppDatabase appDatabase2 = (AppDatabase) this.first;
                    ListenableFutureCompleter listenableFutureCompleter = (ListenableFutureCompleter) this.second;
                    ObservedValue observedValue2 = (ObservedValue) ((ReferenceHolder) appDatabase2.holder).getValue();
                    if (observedValue2 != null) {
                        listenableFutureCompleter.set(observedValue2.value);
                        return;
                    } else {
                        // Unlike type 14, a missing value fails the future instead of being
                        // ignored.
                        listenableFutureCompleter.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                        return;
                    }
                case 16:
                    Map.Entry entry = (Map.Entry) this.first;
                    ObservedValue observedValue3 = (ObservedValue) this.second;
                    // The entry's key is the listener. A null observed value throws before it is
                    // called.
                    ValueListener keyListener = (ValueListener) entry.getKey();
                    observedValue3.getClass();
                    keyListener.onValue(observedValue3.value);
                    return;
                case 17:
                    Locale defaultLocale = Locale.US;
                    Locale locale = (Locale) this.first;
                    String str = (String) this.second;
                    // Translation only runs when no cached translation exists. The dispatch at the
                    // end runs in both cases.
                    if (Objects2.getCachedTranslation(str, locale) == null) {
                        String str3;
                        try {
                            // The text is split on ".", each segment is translated, and the pieces
                            // are joined with ". " and trimmed. For example, "Open lid. Close lid"
                            // with segment results "A" and "B" gives "A. B.". Because the input
                            // has no trailing dot, the result becomes "A. B".
                            Iterable parts = StringUtils.split(str, new String[]{"."});
                            StringBuilder sb = new StringBuilder();
                            for (String part : (Iterable<String>) parts) {
                                String translated = Objects2.translateSegment(part, locale);
                                if (translated != null && translated.length() > 0) {
                                    sb.append(translated);
                                    sb.append(". ");
                                }
                            }
                            str3 = StringUtils.trim(sb.toString()).toString();
                            if (!StringExtensions.endsWithOptionalCase(str, ".", false) && StringExtensions.endsWithOptionalCase(str3, ".", false)) {
                                str3 = str3.substring(0, str3.length() - 1);
                            }
                            // If no segment translated, the fallback translator is tried the same
                            // way. If that is also empty, the original text is used.
                            if (str3.length() <= 0) {
                                StringBuilder sb2 = new StringBuilder();
                                for (String part : (Iterable<String>) parts) {
                                    String fallback = Objects2.translateSegmentFallback(part, locale);
                                    if (fallback != null && fallback.length() > 0) {
                                        sb2.append(fallback);
                                        sb2.append(". ");
                                    }
                                }
                                String trimmed = StringUtils.trim(sb2.toString()).toString();
                                String str2;
                                if (StringExtensions.endsWithOptionalCase(str, ".", false) || !StringExtensions.endsWithOptionalCase(trimmed, ".", false)) {
                                    str2 = trimmed;
                                } else {
                                    str2 = trimmed.substring(0, trimmed.length() - 1);
                                }
                                str3 = str2.length() > 0 ? str2 : str;
                            }
                        } catch (Throwable th) {
                            Object[] objArr = {"LocalizationHelper"};
                            if (ByteUtil.debugEnabled) {
                                Log.e("LogCat", String.valueOf(ListUtil.formatArgs(Arrays.copyOf(objArr, 1))), th);
                            }
                            str3 = str;
                        }
                        // A pair is stored only for a language other than Locale.US's, with
                        // non-blank input and output that differ from each other.
                        if (!Objects2.areEqual(defaultLocale.getLanguage(), locale.getLanguage()) && StringUtils.trim(str).toString().length() != 0
                                && StringUtils.trim(str3).toString().length() != 0 && !str.equals(str3)) {
                            SharedPreferences sharedPreferences = AppContext.instance.getApplication().getSharedPreferences("LocalizationHelperV3", 0);
                            String str4 = defaultLocale.getLanguage() + ">>" + locale.getLanguage();
                            Set emptySet = EmptySetHolder.EMPTY;
                            Set<String> stringSet = sharedPreferences.getStringSet(str4, emptySet);
                            Set storedSet = stringSet != null ? stringSet : emptySet;
                            // The set from getStringSet must not be modified in place, so a copy
                            // is edited and written back. Each pair is one JSON object string
                            // mapping source to translation, under the key "en>>" plus the target
                            // language. A source translated twice to different results leaves two
                            // strings in the set.
                            HashSet hashSet2 = new HashSet(storedSet);
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put(str, str3);
                            hashSet2.add(jSONObject.toString());
                            sharedPreferences.edit().putStringSet(str4, hashSet2).apply();
                        }
                    }
                    TaskDispatcher.dispatch(new DispatchTask(23));
                    return;
                case 18:
                    WindowHolder windowHolder = (WindowHolder) this.first;
                    ((WindowCallback) this.second).attach(windowHolder);
                    return;
                case 24:
                    ((WorkerOwner) this.first).accept((CancelableWorker) this.second);
                    return;
                case 25:
                    PreviewHolder previewHolder = (PreviewHolder) this.first;
                    CancelableWorker worker = (CancelableWorker) this.second;
                    ((PreviewView) previewHolder.previewView).l0.h(worker);
                    return;
                case 3:
                    ((ActivityTracker) this.first).handleIntent((Intent) this.second);
                    return;
                case 26:
                    notifyListeners();
                    return;
                case 27:
                    WakeLockHolder wakeLockHolder = (WakeLockHolder) this.first;
                    GyroscopeTest gyroscopeTest = (GyroscopeTest) this.second;
                    GyroscopeTest gyroscopeTest2 = (GyroscopeTest) wakeLockHolder.owner;
                    PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLockHolder.wakeLock;
                    // Any held wake lock is released first, and a missing permission is only
                    // logged. Sensors are released and the test finished in every case, even with
                    // no wake lock.
                    if (wakeLock == null) {
                        Logger2.warning(gyroscopeTest2.logTag, "wakeLock is null");
                    } else {
                        try {
                            if (wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                        } catch (SecurityException e4) {
                            Logger2.error(gyroscopeTest2.logTag, "ProximityWakeLock.release()", "WAKE_LOCK not granted: " + e4);
                        }
                    }
                    gyroscopeTest.releaseSensors();
                    gyroscopeTest.finishTest();
                    return;
        }
    }

    /**
     * Sends the event to every registered listener. Callbacks run while the hub's lock is held.
     */
    private final void notifyListeners() {
        ListenerHub listenerHub = (ListenerHub) this.first;
        ProgressEvent progressEvent = (ProgressEvent) this.second;
        synchronized (listenerHub.lock) {
            Iterator it = listenerHub.listeners.iterator();
            while (it.hasNext()) {
                ((ListenerCallback) it.next()).onEvent(progressEvent, false);
            }
        }
    }
}
