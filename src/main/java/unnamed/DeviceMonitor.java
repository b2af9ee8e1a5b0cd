package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

/**
 * On API 30 and up: logs why the app's process ended last time (ApplicationExitInfo) and tracks the
 * activity in front, which ActivityTracker keeps up to date. While a foldable test pass needs it,
 * it also follows the fold posture of the front activity's window and reports each change to the
 * passes and to its close prompt (DispatchRunnable 11).
 */
public final class DeviceMonitor implements Function2<Object, Object, Object> {
    public static DeviceMonitor instance;

    public boolean enabled;
    public Application application;
    public Activity currentActivity;
    public boolean started;

    /** The fold posture of the tracked window; Unknown while nothing is tracked. */
    public DisplayFoldState foldState = DisplayFoldState.Unknown;
    /** Set once the window has reported a folding feature. */
    public boolean foldable;
    /** Foldable passes told of every posture change (TaskRunnable 6). */
    public final ArrayList<FoldableWarningController> controllers = new ArrayList<>();
    /** Foldable passes that need the posture followed. */
    public final ArrayList<FoldableWarningController> pendingControllers = new ArrayList<>();
    /** The prompt to fold the phone shown while no pass listens, and the activity showing it. */
    public Dialog closeDialog;
    public Activity dialogActivity;
    /** The window layout collection, and the activity it follows. */
    public Job layoutJob;
    public Activity trackedActivity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DeviceMonitor getInstance() {
        if (instance == null) {
            instance = new DeviceMonitor();
        }
        return instance;
    }

    /** Logs the last exit reasons once per process. */
    public final synchronized void start() {
        if (!this.enabled || this.started || this.application == null) {
            return;
        }
        this.started = true;
        ActivityManager manager = (ActivityManager) this.application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationExitInfo> exits = manager != null
                ? manager.getHistoricalProcessExitReasons(this.application.getPackageName(), 0, 3) : null;
        if (exits != null) {
            for (ApplicationExitInfo exit : exits) {
                Logger2.info("DeviceMonitor", "start()", "previous exit: reason " + exit.getReason()
                        + ", " + exit.getDescription() + ", at " + exit.getTimestamp());
            }
        }
    }

    /** Records the activity now in front. */
    public final void attach(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Follows the front activity's window layout while a pass needs it; stops and forgets the
     * posture when none does.
     */
    public final void refreshState() {
        Activity activity = pendingControllers.isEmpty() ? null : currentActivity;
        if (activity == trackedActivity) {
            return;
        }
        if (layoutJob != null) {
            layoutJob.cancel(null);
            layoutJob = null;
        }
        trackedActivity = activity;
        if (activity == null) {
            foldState = DisplayFoldState.Unknown;
            return;
        }
        layoutJob = FlowKt.launchIn(FlowKt.onEach(WindowInfoTracker.Companion.getOrCreate(activity).windowLayoutInfo(activity), this),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()));
    }

    /** Brings tracking up to date, then updates the close prompt and tells each pass the posture. */
    public final void notifyChanged() {
        refreshState();
        mainHandler.post(new DispatchRunnable(this, 11));
        for (FoldableWarningController controller : new ArrayList<>(controllers)) {
            mainHandler.post(new TaskRunnable(6, controller, foldState));
        }
    }

    /**
     * Takes a window layout: the first folding feature gives the posture (flat, half opened), none
     * means folded.
     */
    @Override
    public Object invoke(Object layoutInfo, Object continuation) {
        FoldingFeature fold = null;
        for (DisplayFeature feature : ((WindowLayoutInfo) layoutInfo).getDisplayFeatures()) {
            if (feature instanceof FoldingFeature) {
                fold = (FoldingFeature) feature;
                break;
            }
        }
        foldable = foldable || fold != null;
        FoldingFeature.State state = fold != null ? fold.getState() : null;
        foldState = state == FoldingFeature.State.FLAT ? DisplayFoldState.Flat
                : state == FoldingFeature.State.HALF_OPENED ? DisplayFoldState.HalfOpened : DisplayFoldState.Folded;
        notifyChanged();
        return Unit.INSTANCE;
    }

    public final void dismissCloseDialog() {
        if (closeDialog != null) {
            closeDialog.dismiss();
            closeDialog = null;
        }
        dialogActivity = null;
    }
}
