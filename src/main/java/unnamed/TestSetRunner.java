/*
 * Runs a set of diagnostic test cases for an operation, one queued case at a time or a group of
 * cases at once. parseOptions turns the set's options into an ordered list of case types, with
 * options for each case. startTestSet copies that list into the queue, reports the start and calls
 * runNextTestCase, which picks a case and posts it to the main thread after a short delay.
 * executeTestCase creates a case, registers it in runningCases and launches it on a background
 * coroutine. Each case reports back through onResult or onStatusUpdated, and cancel, skip, enable,
 * interrupt and destroy calls reach every registered case.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Observes every case it starts and also serves as the controller a screen talks to. Most
 * controller queries return null, -1 or false, because results live in the cases and in
 * caseResults rather than in the runner.
 */
public abstract class TestSetRunner implements ResultListener3, TestCaseController {
    public final Context context;
    /**
     * Progress and start notices go out only while this and its listener are set. destroy clears
     * it.
     */
    public DiagnosticsOperation operation;

    /**
     * The screen currently attached through attach. It is cleared by detach and again each time
     * the next case is scheduled.
     */
    public TestBaseActivity view;
    public final DiagnosticsSession storage;
    public String testSetName;
    public DeviceType testSetType;
    public String testSetId;
    public String testSetLabel;

    /**
     * Rebuilt by parseOptions and appended to the queue's pending list by startTestSet. It may
     * hold the same type twice if the options list an id twice.
     */
    public final ArrayList selectedCases;
    public TestSetOptions options;
    /**
     * Per-case options from the set's options, keyed by case type. A type sent without options has
     * no entry.
     */
    public final ConcurrentHashMap caseOptions;
    /**
     * Each case created by executeTestCase, keyed by its type, so that cancel, skip, enable,
     * interrupt and destroy can reach it. Running a type again replaces its entry.
     */
    public final ConcurrentHashMap runningCases;

    /**
     * pendingCases holds types still to run, currentCase the one in progress, and groupCases those
     * started together. It must be set before startTestSet or runNextTestCase is called, since
     * both read it without a null check.
     */
    public CameraSession caseQueue;

    public int groupCaseCount;

    /**
     * The case most recently created by executeTestCase. After runGroupCases this is the last
     * group case.
     */
    public BaseTestCase currentTestCase;

    public Class activityClass;

    /**
     * Final status of each case type, written by onResult and logged when the set finishes. A
     * repeated result for the same type overwrites the earlier one.
     */
    public final ConcurrentHashMap caseResults;

    /**
     * Volatile because case coroutines and the main thread both read it. Once set, the start, run,
     * execute, result and progress paths return without doing anything.
     */
    public volatile boolean destroyed;
    public boolean cancelled;
    public boolean paused;
    /**
     * When true, the next call to runNextTestCase ends the set even if cases are still queued.
     */
    public boolean finishing;

    /**
     * The record is built on the first getProgress call with testSetType as it is at that moment.
     * A subclass must therefore set the type before progress is first read.
     */
    public final Lazy progressHolder;

    /**
     * Whole seconds of elapsedRealtime, taken in testSetStarted. Elapsed time is now minus this:
     * start 1200 and now 1265 give 65.
     */
    public int startTime;

    /**
     * Subclasses may overwrite the name, type, id and label. Every log tag in this class is the
     * name and the id joined by a space.
     */
    public TestSetRunner(Context context, DiagnosticsSession storage) {
        this.context = context;
        this.storage = storage;
        this.testSetName = "DiagnosticTestSet";
        this.testSetType = DeviceType.TS_GENERAL;
        this.testSetId = "";
        this.testSetLabel = "";
        this.selectedCases = new ArrayList();
        this.caseOptions = new ConcurrentHashMap();
        this.runningCases = new ConcurrentHashMap();
        this.progressHolder = LazyKt.lazy(() -> new RequestRecord(this.testSetType));
        this.caseResults = new ConcurrentHashMap();
    }

    public abstract boolean canRun();

    /**
     * Hook with no default behaviour, left for subclasses.
     */
    public void onStart() {
    }

    /**
     * Ends the set when finishing is set, or when nothing is pending and no case is current.
     * Otherwise it schedules the current case, or the head of pending if there is none. Example:
     * pending [A, B] with no current case makes A current and leaves pending [B].
     */
    public void runNextTestCase() {
        if (destroyed) return;
        DiagnosticsLog.trace(testSetName + " " + testSetId, "runNextTestCase");
        if (finishing) {
            testSetFinished();
        } else {
            if (caseQueue.pendingCases.isEmpty() && (caseQueue.currentCase == null)) {
                testSetFinished();
            } else {
                CameraSession queue = this.caseQueue;
                ArrayList caseQueue_ = queue.pendingCases;
                // A current case that onResult has not yet cleared is scheduled again, instead of
                // the next pending one.
                if (queue.currentCase == null) {
                    TestCaseType whichType = (TestCaseType) CollectionsKt.firstOrNull(caseQueue_);
                    queue.currentCase = whichType;
                    if (whichType != null) {
                        caseQueue_.remove(whichType);
                    }
                }
                TestCaseType whichType = queue.currentCase;
                // Dereferences the chosen type so that a null type fails here, before any task is
                // posted.
                whichType.getClass();
                // Drops the previous case and its screen so neither is reached while the next case
                // is set up.
                currentTestCase = null;
                view = null;
                // After 50 ms on the main thread, the posted task gets this runner and the chosen
                // type.
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable5(18, this, whichType), 50L);
            }
        }
    }

    /**
     * Same end test as runNextTestCase, but an empty queue goes to the subclass's finishTestSet
     * rather than testSetFinished.
     */
    public void continueRun() {
        CameraSession queue = this.caseQueue;
        if (queue.pendingCases.isEmpty() && queue.currentCase == null) {
            finishTestSet();
        } else {
            runNextTestCase();
        }
    }

    @Override
    public final void release() {
    }

    /**
     * Sets destroyed first so that results and progress arriving during teardown are ignored. It
     * then stops every registered case and the current one, and posts a final task to the main
     * thread.
     */
    public void destroy() {
        destroyed = true;
        operation = null;

        Iterable iterable = runningCases.values();
        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            BaseTestCase testCase = (BaseTestCase) element;
            testCase.stopTestCase();
        }

        BaseTestCase current = this.currentTestCase;
        if (current != null) {
            current.stopTestCase();
        }

        this.currentTestCase = null;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new TestSetRunnerTask(this, 0);
        handler.post(runnable);
    }

    public abstract void finishTestSet();

    /**
     * Finishes the attached screen only if it is not already finishing. The field is read again
     * before finish because detach may clear it in between.
     */
    public final void finishActivity() {
        Activity view = this.view;
        if (view != null && !view.isFinishing()) {
            Activity activity = this.view;
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Hands the same reason object to every registered case. Being synchronized, it cannot
     * interleave with the cancel and skip methods.
     */
    public final synchronized void interruptCases(JSONObject reason) {
        DiagnosticsLog.debug(testSetName + " " + testSetId, "finishCases()", "Interrupt test case threads");
        Iterable iterable = runningCases.values();
        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            BaseTestCase testCase = (BaseTestCase) element;
            testCase.finish(reason);
        }
    }

    /**
     * The first call builds the shared progress record, and later calls return that same record.
     */
    public final RequestRecord getProgress() {
        return (RequestRecord) progressHolder.getValue();
    }

    /**
     * Hook run by cancelTestSet and skip before they set cancelled and empty the queue.
     */
    public void onCancelling() {
    }

    /**
     * Without options, selectedCases is left as it was. Otherwise each listed id is mapped to a
     * case type through the factory and appended in the order given. caseOptions is never cleared
     * here, so options from an earlier parse stay unless the same type overwrites them.
     */
    public final void parseOptions() {
        TestSetOptions cachedOptions = this.options;

        String info = testSetName + " " + testSetId;
        if (cachedOptions != null) {
            DiagnosticsLog.debug(info, "parseOptions()", "Parse test set options");
            try {
                // The options accessors may throw JSONException without declaring it
                if (false) {
                    throw (JSONException) null;
                }

                // Sort by IDs
                boolean sortById = options.getSortById();
                ArrayList cases = options.getCases();
                DiagnosticsLog.debug(testSetName + " " + testSetId, "parseOptions()", "cases " + cases);
                // The list is cleared only after getCases has returned, so a failure reading the
                // case list keeps the previous selection. A failure part way through the loop
                // leaves a partial list.
                selectedCases.clear();

                Iterator iterator = cases.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    TestCaseItem casePair = (TestCaseItem) element;
                    int caseId = casePair.getId();
                    TestCaseType caseType = ImplementationFactory.findTestCase(caseId);
                    selectedCases.add(caseType);
                    // A case sent without options has none to keep (the map takes no null value).
                    if (casePair.getOptions() != null) {
                        caseOptions.put(caseType, casePair.getOptions());
                    }
                }

                // Sorts ascending by type id, for example ids 7, 3, 5 become 3, 5, 7.
                // Collections.sort is stable, so duplicate ids keep their listed order.
                if (sortById && selectedCases.size() > 1) {
                    Collections.sort(selectedCases, (a, b) -> Integer.compare(((TestCaseType) a).id, ((TestCaseType) b).id));
                }
            } catch (JSONException e) {
                DiagnosticsLog.warn(testSetName + " " + testSetId, "parseOptions()", "Options JSON did not contain key 'cases'");
            }

        } else {
            DiagnosticsLog.debug(testSetName + " " + testSetId, "parseOptions()", "No options provided to test set");
        }
    }

    /**
     * Starts every group case at once, each marked as in a group, without waiting for any of them
     * to finish. groupCaseCount records how many were started.
     */
    public final void runGroupCases() {

        ArrayList cases = caseQueue != null ? caseQueue.groupCases : null;
        this.groupCaseCount = cases.size();

        Iterable iterable = cases;
        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            TestCaseType case_ = (TestCaseType) element;
            DiagnosticsLog.debug(testSetName + " " + testSetId, "runGroupCases", case_.name());
            executeTestCase(case_, true);
        }
    }

    /**
     * If the factory returns no case, nothing is registered or launched, and no result ever
     * arrives for that type. The observer and options are set before the launch, so the case's
     * first report already reaches this runner with its options in place.
     */
    public final void executeTestCase(TestCaseType caseType, boolean inGroup) {
        if (destroyed) return;

        DiagnosticsLog.debug(testSetName + " " + testSetId, "executeTestCase", "testCase: " + caseType.name() + " isTestInAGroup: " + inGroup);
        BaseTestCase testRunner = TestSuiteUtils.createTest(context, testSetType, caseType, storage);
        if (testRunner != null) {
            this.currentTestCase = testRunner;
            runningCases.put(caseType, testRunner);
            testRunner.testCaseObserver = this;
            Options testCaseOptions = (Options) caseOptions.get(caseType);
            // Options the PC sent for this case on its own (request 9) are used up by its next run,
            // where they serve when its set gave none.
            Options sentOptions = DiagnosticsServiceProxy.instance != null ? DiagnosticsServiceProxy.instance.pendingMessages.remove(caseType) : null;
            // Options from the set take precedence. Example: if both the set and a separate
            // message carry options for the same type, the set's are used and the message's are
            // still consumed.
            if (testCaseOptions == null) {
                testCaseOptions = sentOptions;
            }
            if (testCaseOptions != null) {
                testRunner.testCaseOptions = testCaseOptions;
                TestCaseStatus status = testRunner.testCaseStatus;
                status.setOptions(testCaseOptions);
            }

            // Tells the case whether it runs alongside others from runGroupCases or on its own
            // from the queue.
            testRunner.inTestGroup = inGroup;
            this.onCaseStarted(testRunner);
            // Runs the case on the Default dispatcher in a new scope not tied to this runner.
            // destroy reaches the case through stopTestCase, not by cancelling this coroutine.
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new CoroutineTask(testRunner, this, null, 5));
        }

    }

    /**
     * Hook called on the caller's thread after the case is registered and before its coroutine
     * starts.
     */
    public void onCaseStarted(BaseTestCase bCase) {


    }

    /**
     * Appends rather than replaces, so any types already pending run first. The start notice goes
     * out, and startTime is set, before the first case is scheduled.
     */
    public final void startTestSet() {
        if (destroyed) return;
        CameraSession queue = this.caseQueue;
        ArrayList cases = selectedCases;
        queue.pendingCases.addAll(cases);
        testSetStarted();
        runNextTestCase();
    }

    /**
     * Sets the instruction text on the attached screen, then posts a task for it to the UI thread.
     * The field is read twice because detach may clear it between the two steps.
     */
    public final void setTitle(String text) {
        TestBaseActivity currentView = this.view;
        if (currentView != null) {
            currentView.setTestCaseInstructions2(text);
        }

        TestBaseActivity viewAfter = this.view;
        if (viewAfter != null) {
            viewAfter.runOnUiThread(new ActivityIntRunnable(viewAfter, 0, 6));
        }
    }

    /**
     * Same pattern as setTitle, but shows the message through the screen's instructions view.
     */
    public final void setMessage(String message) {
        TestBaseActivity currentView = this.view;
        if (currentView != null) {
            currentView.showInstructions(message);
        }

        TestBaseActivity viewAfter = this.view;
        if (viewAfter != null) {
            viewAfter.runOnUiThread(new ActivityIntRunnable(viewAfter, 0, 7));
        }

    }

    /**
     * Empties the queue so no further queued case starts. It then cancels each group case that is
     * registered and the current case, and closes the screen.
     */
    public final synchronized void cancelTestSet() {
        onCancelling();
        this.cancelled = true;
        DiagnosticsLog.debug(testSetName + " " + testSetId, "cancel()", "Interrupt test case threads");
        caseQueue.reset();
        if (caseQueue != null && this.caseQueue.groupCases != null) {

            Iterable iterable = caseQueue.groupCases;

            Iterator iterator = iterable.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                TestCaseType case_ = (TestCaseType) element;

                BaseTestCase testCase = (BaseTestCase) this.runningCases.get(case_);
                if (testCase != null) {
                    testCase.cancel();
                }
            }


        }

        BaseTestCase current = this.currentTestCase;
        if (current != null) {
            current.cancel();
        }

        finishActivity();
    }

    /**
     * Unlike cancelTestSet, this cancels every registered case and leaves the queue and the screen
     * alone.
     */
    public final synchronized void cancelCases() {
        DiagnosticsLog.debug(testSetName + " " + testSetId, "cancelCases()", "Interrupt test case threads");
        Iterable iterable = runningCases.values();

        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            BaseTestCase testCase = (BaseTestCase) element;
            testCase.cancel();
        }

    }

    /**
     * Same sequence as cancelTestSet, but each case is skipped instead of cancelled. It still sets
     * cancelled.
     */
    public final synchronized void skip() {
        this.onCancelling();
        cancelled = true;
        DiagnosticsLog.debug(testSetName + " " + testSetId, "skip()", "Interrupt test case threads");
        caseQueue.reset();
        CameraSession caseQueue;
        ArrayList caseQueue_;
        if ((caseQueue = this.caseQueue) != null && (caseQueue_ = caseQueue.groupCases) != null) {


            Iterator iterator = caseQueue_.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                TestCaseType case_ = (TestCaseType) element;
                ConcurrentHashMap runningCases_ = this.runningCases;
                BaseTestCase testCase = (BaseTestCase) runningCases_.get(case_);
                if (testCase != null) {
                    testCase.skip();
                }
            }

        }

        BaseTestCase currentTestCase;
        if ((currentTestCase = this.currentTestCase) != null) {
            currentTestCase.skip();
        }

        finishActivity();
    }

    /**
     * Skips every registered case, leaving the queue and the screen unchanged.
     */
    public final synchronized void skipCases() {
        DiagnosticsLog.debug(testSetName + " " + testSetId, "skipCases()", "Interrupt test case threads");
        Iterable iterable = runningCases.values();
        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            BaseTestCase testCase = (BaseTestCase) element;
            testCase.skip();
        }

    }

    public void runNext() {
        runNextTestCase();
    }

    /**
     * Passes the flag to every registered case. The runner's own isEnabled is unaffected and still
     * returns false.
     */
    @Override
    public void setEnabled(boolean enabled) {
        Iterable iterable = runningCases.values();
        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            BaseTestCase testCase = (BaseTestCase) element;
            testCase.setEnabled(enabled);
        }

    }

    /**
     * Forces progress to 100 and fixes the elapsed seconds before the closing task is posted to
     * the main thread 50 ms later. Example: start 1200 and now 1330 record 130 seconds.
     */
    public final void testSetFinished() {
        DiagnosticsLog.debug(testSetName + " " + testSetId, "testSetFinished()", "Notify test set finished with results " + this.caseResults);
        getProgress().setProgress(100);
        getProgress().setElapsedSeconds(((int) (SystemClock.elapsedRealtime() / 1000L)) - this.startTime);
        (new Handler(Looper.getMainLooper())).postDelayed(new TestSetRunnerTask(this, 2), 50L);
    }

    /**
     * Updates the shared record, then notifies listeners registered under this operation's id,
     * then those registered under the null key, which the log calls listeners for all operations.
     * Both lists are read under the tracker's lock, so they cannot change while being walked.
     */
    public final void testSetProgress(int progressValue) {
        DiagnosticsLog.debug(testSetName + " " + testSetId, "testSetProgress()", "Notify test set progress");
        getProgress().setProgress(progressValue);
        getProgress().setElapsedSeconds(((int) (SystemClock.elapsedRealtime() / 1000L)) - this.startTime);
        DiagnosticsOperation operation = this.operation;
        if (operation != null) {
            RequestRecord progress = this.getProgress();
            OperationCallback listener = operation.listener;
            if (listener != null) {
                SessionManager tracker = listener.sessionManager;
                UUID operationId = ((CameraSession) listener.session).getOperationId();
                Context ctx = (Context) listener.context;

                DiagnosticsLog.debug("DiagnosticsService", "notifyTestSetProgress()", "Test set: " + TestSuiteUtils.getName(ctx, progress.type) + " progress: " + progress.getProgress());

                synchronized(tracker.lock) {

                    ArrayList listeners = (ArrayList) tracker.listeners.get(operationId);
                    if (listeners != null && !listeners.isEmpty()) {
                        DiagnosticsLog.debug("DiagnosticsService", "notifyTestSetProgress()", "Notifying test set progress for listeners (" + listeners.size() + ") of operation: " + operationId);

                        Iterator iterator = ((Iterable)listeners).iterator();
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            ConnectionListener eventListener = (ConnectionListener)element;
                            eventListener.onRequestSent(progress);
                        }
                    }

                    // The null key holds the listeners that follow every operation rather than a
                    // single one.
                    listeners = (ArrayList) tracker.listeners.get((Object)null);
                    if (listeners != null && !listeners.isEmpty()) {
                        DiagnosticsLog.debug("DiagnosticsService", "notifyTestSetProgress()", "Notifying test set progress for listeners (" + listeners.size() + ") listening all operations");

                        Iterator iterator = ((Iterable)listeners).iterator();
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            ConnectionListener eventListener = (ConnectionListener) element;
                            eventListener.onRequestSent(progress);
                        }
                    }
                }

            }
        }
    }

    /**
     * Logs the pending names as one string, each preceded by a space, for example " A B". It
     * records startTime, then hands the progress record to operation-specific and all-operation
     * listeners through onRequestRetried, in that order, under the tracker's lock.
     */
    public final void testSetStarted() {
        DiagnosticsLog.debug(testSetName + " " + testSetId, "testSetStarted()", "Notify test set started");
        CameraSession queue = this.caseQueue;
        String tag = testSetName + " " + testSetId;
        String array = "";

        Object element;
        for(Iterator iterator = queue.pendingCases.iterator(); iterator.hasNext(); array = array + " " + ((TestCaseType)element).name()) {
            element = iterator.next();
        }

        DiagnosticsLog.debug(tag, "logTestsArray " + "selectedTestCasesQueue", array);
        // Truncated to whole seconds, the same unit testSetFinished and testSetProgress subtract
        // from.
        this.startTime = (int)(SystemClock.elapsedRealtime() / (long)1000);
        DiagnosticsOperation operation = this.operation;
        if (operation != null) {
            RequestRecord progress = this.getProgress();
            OperationCallback listener = operation.listener;
            if (listener != null) {
                SessionManager tracker = listener.sessionManager;
                UUID operation1 = ((CameraSession)listener.session).getOperationId();
                Context ctx = (Context)listener.context;

                DiagnosticsLog.debug("DiagnosticsService", "notifyTestSetStarted()", "Started to run test set: " + TestSuiteUtils.getName(ctx, progress.type));

                Object set = tracker.lock;

                synchronized(set) {
                    Collection collection;
                    ArrayList arrayList = (ArrayList)tracker.listeners.get(operation1);
                    if (arrayList != null) {
                        collection = (Collection)arrayList;
                        if (!collection.isEmpty()) {
                            DiagnosticsLog.debug("DiagnosticsService", "notifyTestSetStarted()", "Notifying test set start for listeners (" + arrayList.size() + ") of operation: " + operation1);
                            Iterator iterator = ((Iterable)collection).iterator();
                            while (iterator.hasNext()) {
                                Object item = iterator.next();
                                ConnectionListener eventListener = (ConnectionListener)item;
                                eventListener.onRequestRetried(progress);
                            }
                        }
                    }

                    arrayList = (ArrayList)tracker.listeners.get((Object)null);
                    if (arrayList != null) {
                        collection = (Collection)arrayList;
                        if (!collection.isEmpty()) {
                            DiagnosticsLog.debug("DiagnosticsService", "notifyTestSetStarted()", "Notifying test set start for listeners (" + arrayList.size() + ") listening all operations");
                            Iterator iterator = ((Iterable)collection).iterator();
                            while (iterator.hasNext()) {
                                Object item = iterator.next();
                                ConnectionListener eventListener = (ConnectionListener)item;
                                eventListener.onRequestRetried(progress);
                            }
                        }
                    }


                }


            }
        }
    }

    /**
     * A result the set's screen decided (the buttons screen's) goes to its running case, as a case
     * screen's goes to its controller: the case then holds it, so a later cancel or skip of the
     * set reports it no second time, and the case's observer (this runner) is told.
     */
    @Override
    public void setStatus(TestCaseStatus status) {
        BaseTestCase running = (BaseTestCase) runningCases.get(status.caseIdType);
        if (running != null) {
            running.setStatus(status);
        } else {
            // With no registered case of that type, the status is taken as that case's final
            // result directly.
            onResult(status);
        }
    }

    /**
     * Clearing currentCase is what lets the next runNextTestCase take a new pending type instead
     * of repeating this one. Listeners are told on the main thread.
     */
    @Override
    public void onResult(TestCaseStatus status) {
        if (destroyed) return;
        DiagnosticsLog.debug(testSetName + " " + testSetId, "onTestCaseFinished()", "Test case " + status.caseIdType + " finished");
        DiagnosticsLog.debug(testSetName + " " + testSetId, "onTestCaseFinished()", "Test case result: " + status.statusType);
        caseQueue.currentCase = null;
        caseResults.put(status.caseIdType, status.statusType);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TestCaseNotifier(this, status, null, 0));
    }

    /**
     * Posts a progress notice for the case to the main thread. Unlike onResult, it leaves the
     * queue and caseResults untouched.
     */
    public final void onStatusUpdated(TestCaseStatus status) {
        if (!destroyed) {

                DiagnosticsLog.debug(testSetName + " " + testSetId, "onTestCaseProgress()", "Test case " + status.caseIdType + " progressed");
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TestCaseNotifier(this, status, null, 1));


        }
    }

    @Override
    public final int getSensorTypeIndex() {
        return -1;
    }

    /**
     * Cancels whichever runner the operation currently holds, which is not necessarily this one.
     * Nothing happens once destroy has cleared the operation.
     */
    @Override
    public final void onTestStopped() {
        DiagnosticsOperation currentOperation = this.operation;
        if (currentOperation != null) {
            DiagnosticsLog.debug("DiagnosticsOperation", "cancelOngoingTestSet()", "Cancel ongoing operation test set");
            TestSetRunner runner = currentOperation.currentTestSetRunner;
            if (runner != null) {
                runner.cancelTestSet();
            }
        }
    }

    @Override
    public final boolean isTestFinished() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void detach() {
        this.view = null;
    }

    /**
     * Set by the screen when it attaches, and read by setTitle, setMessage and finishActivity.
     */
    @Override
    public void attach(TestBaseActivity view) {
        this.view = view;
    }

    /**
     * These controller queries have no set-level answer, so each returns null.
     */
    @Override
    public final TestCaseResult getResult() {
        return null;
    }

    @Override
    public final ResultListener2 getTestResultInfo() {
        return (ResultListener2)null;
    }

    @Override
    public final String getTestUrl() {
        return null;
    }

    @Override
    public final String getTestTarget() {
        return null;
    }

    @Override
    public final Boolean getTestSkippedFlag() {
        return null;
    }

    @Override
    public final String getTestId() {
        return null;
    }

    @Override
    public final int getSimCardIndex() {
        return -1;
    }

    @Override
    public final Boolean getTestPassedFlag() {
        return (Boolean)null;
    }

    @Override
    public final Boolean getTestResultFlag() {
        return (Boolean)null;
    }

    @Override
    public final String getTestDescription() {
        return null;
    }

    @Override
    public final String getTestName() {
        return null;
    }


}
