/*
 * Runs a test set in a fold-aware mode on foldable devices: every selected case runs in the
 * starting posture, and the display cases (or, for other set types, the three front-camera cases)
 * run again in the other posture. finishTestSet turns the mode on. evaluateFoldState reads a
 * Checkpoint, picks the next case and posture, shows non-cancelable dialogs asking the user to
 * acknowledge, fold, unfold or rotate, and starts the case once posture and rotation match.
 * Progress is saved as JSON in SharedPreferences under a lazily computed key, and case/posture
 * pairs already in the checkpoint's cases map are skipped. dismissDialog resets all dialog
 * bookkeeping together, and shutdown ends the mode at most once.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.OrientationEventListener;

import androidx.window.layout.WindowMetricsCalculator;

import com.syneto.piceaconnector.enterprise.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class FoldableWarningController extends TestSetRunner {
    public final int mode;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Lazy prefs;
    public final Lazy prefsKey;

    public Checkpoint checkpoint;
    /**
     * Identifies the dialog now showing so it is not rebuilt on each evaluation: null for the
     * acknowledgement warning, the target posture 0 or 1 for fold dialogs, and the rotation plus
     * 100 for rotate dialogs.
     */
    public Integer lastDialogTarget;
    public Activity dialogActivity;
    public boolean stopped;
    /**
     * Step whose case has been started; while it is non-null, evaluateFoldState reuses it instead
     * of choosing a new one, and a rotation mismatch clears it after stopping the case.
     */
    public FoldableStep pendingTarget;
    public CaseData diagnostics = new CaseData(0);
    public boolean finished;
    public boolean foldableActive;
    /**
     * Maps a posture (Integer key) to the rotation chosen from window bounds when the checkpoint
     * holds no saved rotation for that posture; held only in memory.
     */
    public final LinkedHashMap cachedRects = new LinkedHashMap();
    public AlertDialog warningDialog;
    /**
     * When non-null, evaluateFoldState uses it as the current rotation instead of consulting the
     * orientation listener.
     */
    public Integer lastRotation;
    public FoldOrientationListener orientationListener;
    /**
     * Uptime in milliseconds before which evaluateFoldState returns at once; set 400 ms ahead when
     * a rotation mismatch stops a running case.
     */
    public long nextCheckTime;

    public final RunnableDispatcher retryRunnable = new RunnableDispatcher(this, 6);

    public FoldableWarningController(Context context, DiagnosticsSession diagnosticsSession, int mode) {
        super(context, diagnosticsSession);
        this.mode = mode;
        // Both the private preferences file and its key are created on first use, so the
        // constructor does not open the file.
        prefs = LazyKt.lazy(() -> context.getSharedPreferences("FoldableDiagnosticsProgress", Context.MODE_PRIVATE));
        prefsKey = LazyKt.lazy(new ActionTask(this, 22));
    }

    /**
     * Decodes the stored JSON into a status and returns a copy of it made through copy.
     */
    public static TestCaseStatus parseStatus(CaseEntry storedResult) {
        return TestCaseStatus.copy(JsonUtil.fromJson(TestCaseStatus.class, storedResult.json),
                null, 0, 0, false, null, null, null, 65535);
    }

    @Override
    public final void onCaseStarted(BaseTestCase baseTestCase) {
        // A case counts as started only when the fold-aware mode is active and the set is a
        // display set.
        baseTestCase.started = foldableActive && testSetType == DeviceType.TS_DISPLAY;
    }

    @Override
    public final void onStart() {
        if (foldableActive) {
            // Clears stored progress for this key when a fold-aware run starts; commit writes
            // synchronously, so the removal completes before the method returns.
            getPrefs().edit().remove((String) prefsKey.getValue()).commit();
        }
    }

    @Override
    public final void onCancelling() {
        if (!foldableActive)
            return;
        // Setting stopped first makes every later evaluateFoldState call return immediately; the
        // pending retry is removed and a FoldableTask is posted to the main thread instead.
        stopped = true;
        getPrefs().edit().remove((String) prefsKey.getValue()).commit();
        RunnableDispatcher runnable = retryRunnable;
        mainHandler.removeCallbacks(runnable);
        Handler handler = mainHandler;
        handler.post(new FoldableTask(this, 0));
    }

    @Override
    public final void runNextTestCase() {
        // With a checkpoint present, the next case is not taken from the normal queue but handed
        // to a FoldableTask on the main thread.
        if (checkpoint == null) {
            super.runNextTestCase();
        } else {
            mainHandler.post(new FoldableTask(this, 1));
        }
    }

    @Override
    public final void finishTestSet() {
        // The fold pass needs API 30+, folding enabled and at least one filtered code. Otherwise
        // the set starts as startTestSet starts it: the selection is queued, the start reported,
        // and the set completes or continues with the queue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && FoldableMonitor.isSupported(context)
                && !getFilteredCodes().isEmpty()) {
            // Only sets the flag and posts a task here; the queue is not filled on this path.
            foldableActive = true;
            mainHandler.post(new FoldableTask(this, 3));
        } else {
            CameraSession cameraSession = caseQueue;
            cameraSession.pendingCases.addAll(selectedCases);
            testSetStarted();
            if (cameraSession.pendingCases.isEmpty() && cameraSession.currentCase == null) {
                testSetFinished();
            } else {
                runNextTestCase();
            }
        }
    }

    @Override
    public final void continueRun() {
        finishTestSet();
    }

    @Override
    public final void destroy() {
        // Set before super.destroy, so shutdown returns immediately and evaluateFoldState does
        // nothing.
        finished = true;
        mainHandler.removeCallbacks(retryRunnable);
        super.destroy();
        mainHandler.post(new FoldableTask(this, 2));
    }

    @Override
    public final boolean canRun() {
        // Both branches return true, so mode never changes the result.
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    public final void evaluateFoldState() {
        // Fold states need API 30 (R); destroyed, finished or cancelled runs also stop here.
        if (destroyed || finished || stopped || Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            return;

        long now = SystemClock.uptimeMillis();

        // After a rotation mismatch stops a case, checks are skipped for 400 ms.
        if (now < nextCheckTime)
            return;

        // Creates the SessionManager singleton if no instance exists yet.
        SessionManager sessionManager = SessionManager.instance;
        if (sessionManager == null) {
            sessionManager = new SessionManager();
            SessionManager.instance = sessionManager;
        }
        if (!FoldableMonitor.isSupported(context))
            return;

        Checkpoint cp = checkpoint;
        if (cp == null)
            return;

        // Until the checkpoint is acknowledged, each call only makes sure the warning dialog is
        // showing on the current live activity, then returns.
        if (!cp.acknowledged) {
            Activity activity = DeviceMonitor.getInstance().currentActivity;
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;

            // A null lastDialogTarget marks the acknowledgement warning, so a warning already
            // showing on the same activity is left alone.
            if (warningDialog != null && warningDialog.isShowing() && dialogActivity == activity && lastDialogTarget == null)
                return;

            dismissDialog();
            dialogActivity = activity;
            // Non-cancelable, so only its OK button or dismissDialog closes it; camera sets get
            // the camera message and all others the display message.
            AlertDialog dialish = new AlertDialog.Builder(activity)
                    .setMessage(testSetType == DeviceType.TS_CAMERA ? R.string.foldable_camera_warning
                            : R.string.foldable_display_warning)
                    .setCancelable(false)
                    .setPositiveButton(R.string.action_ok, new DialogClickListener(this, 2))
                    .create();
            dialish.show();
            warningDialog = dialish;
            return;
        }

        DisplayFoldState current = DeviceMonitor.getInstance().foldState;

        // The starting posture is recorded once, and only while the device is Folded or Flat; any
        // other state leaves it at -1, and the check below returns.
        if (cp.state == -1) {
            DisplayFoldState[] validStates = new DisplayFoldState[]{DisplayFoldState.Folded, DisplayFoldState.Flat};
            if (Arrays.asList(validStates).contains(current)) {
                cp.state = current.value;
                saveState();
            }
        }

        int position = cp.state;
        if (position == -1)
            return;

        // A started step is kept; otherwise the next step is chosen from the selected case ids in
        // selection order.
        FoldableStep step = pendingTarget;
        if (step == null) {
            ArrayList stateCodes = getStateCodes();
            Set filteredCodes = getFilteredCodes();
            AbstractMap completed = cp.cases;

            Object match1 = null;
            Iterator it = stateCodes.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                int code = ((Number) item).intValue();
                // Primary candidate: the first selected id with no completed entry for the
                // recorded posture, whether or not it is in the filtered set.
                if (!completed.containsKey(Checkpoint.caseKey(code, position))) {
                    match1 = item;
                    break;
                }
            }

            Integer primaryCode = (Integer) match1;

            int secondaryPos;
            // Posture 0 pairs with 1, and every other value pairs with 0.
            if (position == 0) {
                secondaryPos = 1;
            } else {
                secondaryPos = 0;
            }

            Object match2 = null;
            Iterator it2 = stateCodes.iterator();
            while (it2.hasNext()) {
                Object item = it2.next();
                int code = ((Number) item).intValue();
                // Secondary candidate: the first id that is also in getFilteredCodes and has no
                // completed entry for the other posture.
                if (filteredCodes.contains(code)) {
                    if (!completed.containsKey(Checkpoint.caseKey(code, secondaryPos))) {
                        match2 = item;
                        break;
                    }
                }
            }

            Integer fallbackCode = (Integer) match2;

            // The recorded posture wins. For example, with ids [5, 7], filtered {7}, position 0
            // and cases holding keys for (5,0) and (7,0), there is no primary, so the step is (7,
            // 1) unless (7,1) is also done.
            if (primaryCode != null) {
                FoldableStep found = new FoldableStep(primaryCode.intValue(), position);
                step = found;
            } else if (fallbackCode != null) {
                FoldableStep found = new FoldableStep(fallbackCode.intValue(), secondaryPos);
                step = found;
            } else {
                step = null;
            }
        }

        // When no case is left in either posture, the fold-aware run ends.
        if (step == null) {
            shutdown();
            return;
        }

        int targetPosition = step.state;
        NextAction action;
        // An Unknown fold state waits, a different posture asks the user to change it, and a
        // matching posture runs the step.
        if (current == DisplayFoldState.Unknown) {
            action = NextAction.WAIT;
        } else if (current.value != targetPosition) {
            action = NextAction.SWITCH;
        } else {
            action = NextAction.RUN;
        }

        // Ordinal 0 only clears any dialog and waits for a later check, 1 asks for a fold change,
        // and 2 runs the step.
        switch (action.ordinal()) {
            case 0: {
                dismissDialog();
                break;
            }
            case 1: {
                int target = step.state;
                Activity a = DeviceMonitor.getInstance().currentActivity;
                if (a == null || a.isFinishing() || a.isDestroyed())
                    return;
                // The same fold dialog for the same target on the same activity is left showing;
                // any other dialog is replaced.
                if (warningDialog != null && warningDialog.isShowing() && dialogActivity == a && lastDialogTarget != null && lastDialogTarget == target)
                    return;
                dismissDialog();
                lastDialogTarget = target;
                dialogActivity = a;
                int msgRes;
                // Target 1 asks the user to open the device, and any other target asks them to
                // close it.
                if (target == 1) {
                    msgRes = R.string.foldable_open_for_tests;
                } else {
                    msgRes = R.string.foldable_close_for_tests;
                }
                AlertDialog closeDialog = new AlertDialog.Builder(a)
                        .setMessage(msgRes)
                        .setCancelable(false)
                        .create();
                closeDialog.show();
                warningDialog = closeDialog;
                break;
            }
            case 2: {
                // Display sets must also be in the right rotation; other set types go straight to
                // starting the step.
                if (testSetType == DeviceType.TS_DISPLAY) {
                    Activity a = DeviceMonitor.getInstance().currentActivity;
                    if (a == null || a.isFinishing() || a.isDestroyed())
                        return;

                    Display display = a.getDisplay();
                    if (display == null)
                        return;

                    int rotation = display.getRotation();
                    int requiredRotation;
                    // The current rotation comes from lastRotation when it is set. Without it, the
                    // check waits while the listener is missing or can detect orientation, and
                    // falls back to the display rotation only when the listener cannot detect
                    // orientation.
                    if (lastRotation != null) {
                        requiredRotation = lastRotation.intValue();
                    } else {
                        OrientationEventListener listener = orientationListener;
                        if (listener == null || listener.canDetectOrientation())
                            return;
                        requiredRotation = rotation;
                    }

                    Map overrides = cp.rotations;
                    // A rotation saved in the checkpoint for this posture, keyed by the posture as
                    // a string, takes priority over a computed one.
                    Integer targetRotation = overrides != null ? (Integer) overrides.get(String.valueOf(step.state)) : null;

                    int checkRotation;
                    if (targetRotation != null) {
                        checkRotation = targetRotation.intValue();
                    } else {
                        LinkedHashMap rotCache = cachedRects;
                        Integer key = step.state;
                        Object cached = rotCache.get(key);
                        if (cached == null) {
                            Rect rect = WindowMetricsCalculator.Companion.getOrCreate().computeCurrentWindowMetrics(a).getBounds();
                            int w = rect.width();
                            int h = rect.height();

                            Pair dims;
                            // Odd rotations (90 or 270 degrees) swap width and height, giving the
                            // dimensions in the display's natural orientation; for example, bounds
                            // 2000x1000 at rotation 1 give (1000, 2000).
                            if (rotation % 2 == 1) {
                                dims = new Pair(Integer.valueOf(h), Integer.valueOf(w));
                            } else {
                                dims = new Pair(Integer.valueOf(w), Integer.valueOf(h));
                            }

                            int rotW = ((Number) dims.getFirst()).intValue();
                            int rotH = ((Number) dims.getSecond()).intValue();

                            if (rotW <= 0 || rotH <= 0)
                                return;

                            if (rotW <= 0 || rotH <= 0) {
                                Assertions.requireFailed("Failed requirement.");
                                return;
                            }

                            // Prefer the orientation matching the window's longer side unless the current one already does
                            int best;
                            // A wider natural window picks 1 and a taller one picks 0; if the
                            // current rotation has the same parity, its exact value is kept
                            // (current 3 with best 1 gives 3), and a square window keeps the
                            // current rotation. For example, (1000, 2000) gives 0, so a current
                            // rotation of 1 stays a mismatch.
                            if (rotW != rotH) {
                                best = rotW > rotH ? 1 : 0;
                                if (requiredRotation % 2 == best) {
                                    best = requiredRotation;
                                }
                            } else {
                                best = requiredRotation;
                            }

                            // Cached per posture, so later checks reuse the choice without reading
                            // the window bounds again.
                            rotCache.put(key, best);
                            checkRotation = best;
                        } else {
                            checkRotation = ((Number) cached).intValue();
                        }
                    }

                    // On a mismatch no case may run: any started case is stopped, the step is
                    // released, and the user is asked to rotate.
                    if (requiredRotation != checkRotation) {
                        if (pendingTarget != null) {
                            BaseTestCase t = currentTestCase;
                            if (t != null) {
                                t.stopTestCase();
                            }
                            currentTestCase = null;
                            pendingTarget = null;
                            // Blocks further checks for 400 ms after the case is stopped.
                            nextCheckTime = SystemClock.uptimeMillis() + 400L;
                        }

                        boolean isOverridden = targetRotation != null;

                        Activity b = DeviceMonitor.getInstance().currentActivity;
                        if (b == null || b.isFinishing() || b.isDestroyed())
                            return;

                        // Adding 100 keeps rotate dialog ids apart from the posture targets 0 and
                        // 1 used by fold dialogs, so the duplicate check can tell them apart.
                        int dialogId = checkRotation + 100;
                        if (warningDialog != null && warningDialog.isShowing() && dialogActivity == b && lastDialogTarget != null && lastDialogTarget == dialogId) {
                            return;
                        }

                        dismissDialog();
                        lastDialogTarget = dialogId;
                        dialogActivity = b;
                        int rotMsgRes;
                        // With a saved rotation the user is asked to rotate back to it; otherwise
                        // they are asked to rotate for the display test.
                        if (isOverridden) {
                            rotMsgRes = R.string.foldable_rotate_back;
                        } else {
                            rotMsgRes = R.string.foldable_rotate_for_display;
                        }

                        AlertDialog ad = new AlertDialog.Builder(b)
                                .setMessage(rotMsgRes)
                                .setCancelable(false)
                                .create();
                        ad.show();
                        warningDialog = ad;
                        return;
                    }

                    // The first matching rotation for a posture is persisted, so returning to that
                    // posture later requires the same rotation.
                    if (targetRotation == null) {
                        if (cp.rotations == null) {
                            Map emptyMap = new LinkedHashMap();
                            cp.rotations = (LinkedHashMap) emptyMap;
                        }
                        String rotKey = String.valueOf(step.state);
                        Map rotMap = cp.rotations;
                        rotMap.put(rotKey, Integer.valueOf(checkRotation));
                        saveState();
                    }
                }

                dismissDialog();

                // Starts the step only once; while pendingTarget is set, later checks reaching
                // this point only dismiss dialogs.
                if (pendingTarget == null) {
                    Activity activity = DeviceMonitor.getInstance().currentActivity;
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        pendingTarget = step;
                        int pos = step.state;
                        CaseData info = new CaseData(0);
                        String stateName;
                        if (pos == 1) {
                            stateName = "FLAT";
                        } else {
                            stateName = "FOLDED";
                        }
                        // Posture 1 is reported as FLAT and every other value as FOLDED, matching
                        // the open/close dialogs and getPostfix.
                        info.foldState = stateName;

                        Activity act = DeviceMonitor.getInstance().currentActivity;
                        if (act != null) {
                            Rect windowRect = WindowMetricsCalculator.Companion.getOrCreate().computeCurrentWindowMetrics(act).getBounds();
                            int width = windowRect.width();
                            info.screenResolution = width + "x" + windowRect.height();

                            // Configuration orientation 2 is landscape, reported as HORIZONTAL;
                            // anything else is VERTICAL.
                            if (act.getResources().getConfiguration().orientation == 2) {
                                info.orientation = "HORIZONTAL";
                            } else {
                                info.orientation = "VERTICAL";
                            }
                        }

                        diagnostics = info;

                        CameraSession queue = caseQueue;
                        // The queue is emptied so that it holds only this step's case.
                        queue.reset();

                        queue = caseQueue;
                                                int code = step.caseId;

                        // The case id is used directly as an index into TestCaseType.entries, so
                        // each id must equal its position there.
                        TestCaseType resolved = TestCaseType.entries.get(code);

                        ArrayList list = new ArrayList(Arrays.asList(resolved));

                        queue.pendingCases.addAll(list);
                        queue = caseQueue;
                        ArrayList pending = queue.pendingCases;
                        // Moves the single queued case into currentCase when no case is current.
                        if (queue.currentCase == null) {
                            TestCaseType first = pending.isEmpty() ? null : (TestCaseType) pending.get(0);
                            queue.currentCase = first;
                            if (first != null) {
                                pending.remove(first);
                            }
                        }

                        // Cleared so that executeTestCase starts without the previous case or
                        // view.
                        currentTestCase = null;
                        view = null;
                        TestCaseType type = TestCaseType.entries.get(step.caseId);
                        executeTestCase(type, false);
                    }
                }
                break;
            }
            default: {
                ErrorReporter.unreachable();
            }
        }
    }

    public final void dismissDialog() {
        // An IllegalArgumentException from dismiss does not stop the fields below from being
        // cleared.
        try {
            Dialog d = warningDialog;
            if (d != null) {
                d.dismiss();
            }
        } catch (IllegalArgumentException e) {
        }
        // Resetting all three together keeps a stale duplicate match from suppressing the next
        // dialog request.
        warningDialog = null;
        lastDialogTarget = null;
        dialogActivity = null;
    }

    public final void shutdown() {
        // Runs once; destroy sets finished first, so after destroy this returns without reporting
        // anything.
        if (finished)
            return;
        finished = true;

        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
        }
        orientationListener = null;

        mainHandler.removeCallbacks(retryRunnable);
        dismissDialog();

        // Unregisters from DeviceMonitor only on API 30 and later, the same level
        // evaluateFoldState requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DeviceMonitor m = DeviceMonitor.getInstance();
            m.controllers.remove(this);
            m = DeviceMonitor.getInstance();
            m.pendingControllers.remove(this);
            m.notifyChanged();
        }

        // Ends with an empty queue and the set reported as finished.
        caseQueue.reset();
        testSetFinished();
    }

    @Override
    public final void onResult(TestCaseStatus testCaseStatus) {
        // Results after destroy are dropped; in fold-aware mode they are handled on the main
        // thread by a posted TaskRunnable instead of the base class.
        if (destroyed)
            return;
        if (checkpoint == null) {
            super.onResult(testCaseStatus);
        } else {
            mainHandler.post(new TaskRunnable(5, this, testCaseStatus));
        }
    }

    public final ArrayList getStateCodes() {
        // Ids of all selected cases in selection order, with duplicates kept.
        ArrayList selected = selectedCases;
        ArrayList result = new ArrayList(selected.size());
        Iterator it = selected.iterator();
        while (it.hasNext()) {
            TestCaseType tc = (TestCaseType) it.next();
            int singleCode = tc.id;
            result.add(Integer.valueOf(singleCode));
        }
        return result;
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }

    public final Set getFilteredCodes() {
        DeviceType ts = testSetType;
        ArrayList selected = selectedCases;
        ArrayList filtered = new ArrayList();

        Iterator it = selected.iterator();
        while (it.hasNext()) {
            TestCaseType tc = (TestCaseType) it.next();
            // Display sets keep every selected case; other set types keep only the three
            // front-camera cases.
            if (ts != DeviceType.TS_DISPLAY) {
                TestCaseType[] cameraCases = new TestCaseType[]{
                        TestCaseType.TC_FRONT_CAMERA,
                        TestCaseType.TC_FRONT_CAMERA_VIDEO,
                        TestCaseType.TC_FRONT_CAMERA_AUTO_FOCUS
                };
                if (!Arrays.asList(cameraCases).contains(tc)) {
                    continue;
                }
            }
            filtered.add(tc);
        }

        ArrayList mapped = new ArrayList(filtered.size());
        Iterator it2 = filtered.iterator();
        while (it2.hasNext()) {
            TestCaseType tc2 = (TestCaseType) it2.next();
            mapped.add(Integer.valueOf(tc2.id));
        }
        // LinkedHashSet keeps selection order and drops duplicate ids.
        return new LinkedHashSet(mapped);
    }

    public final void saveState() {
        // Requires a non-null checkpoint; the timestamp is refreshed on every save.
        Checkpoint cp = checkpoint;
        cp.timestamp = System.currentTimeMillis();
        SharedPreferences.Editor editor = getPrefs()
                .edit()
                .putString((String) prefsKey.getValue(),
                        JsonUtil.gson.toJson(checkpoint));
        // commit is synchronous and returns false when the write fails, which is treated as an
        // assertion failure.
        if (!editor.commit()) {
            Assertions.fail("Unable to save foldable diagnostics progress");
        }
    }

    public final String getPostfix(int position) {
        int resId;
        // Posture 1 gets the unfolded postfix, and every other value the folded one.
        if (position == 1) {
            resId = R.string.tc_display_unfolded_screen_postfix;
        } else {
            resId = R.string.tc_display_folded_screen_postfix;
        }
        String s = context.getString(resId);
        return s;
    }
}
