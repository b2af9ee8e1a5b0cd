/*
 * Runs a diagnostics operation over the test sets listed in a camera session config and reports to
 * an optional callback and a lazily built status. execute stamps the start time, then either
 * finishes at once with EMPTY_RUN or collects permissions not yet granted. With none missing, the
 * sets are copied into the config's queue and the head of the queue is posted to the main looper.
 * With some missing, the session manager's listeners are asked to grant them through a
 * PermissionRequest. Per-case results arrive in onResult, which stores them and cancels the rest
 * on a stop-on-failure failure. The config's queue, current set and completed flag are the state
 * shared by runTestSets, runNextTestSet and cancelTestSet.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class DiagnosticsOperation implements ResultListener3 {
    public final Context context;

    public final DiagnosticsSession service;

    public final CameraSession config;

    /**
     * Built on the first getResult call from the config id as a string. Every status update,
     * sub-result and the duration go to this one instance.
     */
    public final Lazy resultLazy;
    /**
     * Filled by parseValidTestSets; each call appends the entries again.
     */
    public final ArrayList validTestSets;
    public CountDownLatch latch;
    public TestSetRunner currentTestSetRunner;
    /**
     * Epoch seconds stored by notifyStarting and subtracted in operationFinished to get the
     * duration.
     */
    public int startTimeSeconds;
    /**
     * Checked on entry to execute, onResult, requestPermissions, runNextTestSet and runTestSets.
     * Volatile, so a write made on another thread is seen by these checks.
     */
    public volatile boolean stopped;
    public OperationCallback listener;
    /**
     * Set true when a permission request goes out and false again by cancelTestSet.
     */
    public boolean testSetRunning;

    public DiagnosticsOperation(Context context, DiagnosticsSession service, CameraSession config) {
        this.context = context;
        this.service = service;
        this.config = config;

        // config.getId() runs only when the lazy value is first requested, not at construction.
        this.resultLazy = LazyKt.lazy(() -> new DiagnosticsOperationStatus(context, config.getId().toString(), null));
        this.validTestSets = new ArrayList();
    }

    /**
     * Reached from onResult after a stop-on-failure failure as well as from outside; it logs and
     * delegates to cancelTestSet under the same lock.
     */
    public synchronized void cancel() {
        Logger2.d("DiagnosticsOperation", "cancel()", "Cancelling operation");
        cancelTestSet();
    }

    /**
     * The current set and the queue are cleared before the runner is cancelled. A later
     * runNextTestSet then finds nothing, marks the config completed and posts no further set.
     */
    public synchronized void cancelTestSet() {
        Logger2.d("DiagnosticsOperation", "cancelTestSet()", "Cancelling ongoing test case(s)");

        testSetRunning = false;

        CameraSession config = this.config;
        config.currentTestSet = null;
        config.testSetQueue.clear();

        TestSetRunner testSetRunner = this.currentTestSetRunner;

        // Null until a runner has been assigned; in that case only the current set and the queue
        // are cleared.
        if (testSetRunner != null) {
            testSetRunner.cancelTestSet();
        }
    }

    @Override
    public void onResult(TestCaseStatus testCaseStatus) {
        // getClass serves as a null check, so a null status throws NullPointerException here; the
        // same pattern recurs throughout this class.
        testCaseStatus.getClass();

        // Results that arrive after stop are dropped: they are neither forwarded nor stored.
        if (!this.stopped) {
            OperationCallback listener = this.listener;
            if (listener != null) {
                // The listener sees each status before it is stored in the result.
                listener.onResult(testCaseStatus);
            }
            getResult().putSubOperation(testCaseStatus);
            // Only a failure whose case asks to stop on failure ends the run; other failures are
            // just recorded. cancel empties the queue, so runNextTestSet then posts no further
            // set.
            if (testCaseStatus.statusType == TestCaseResult.TCR_FAILURE && testCaseStatus.getStopOnFailure()) {
                getResult().markStoppedOnFailure();
                cancel();
            }
        }
    }

    /**
     * notifyStarting runs first, even for an empty run, so startTimeSeconds is set before
     * operationFinished computes the duration. An empty test-set list finishes at once with
     * EMPTY_RUN and no error code.
     */
    public synchronized void execute() {
        if (!this.stopped) {
            Logger2.d("DiagnosticsOperation", "execute()", "Executing operation");

            notifyStarting();

            ArrayList testSets = this.config.testSets;
            testSets.getClass();

            if (testSets.isEmpty()) {
                Logger2.d("DiagnosticsOperation", "execute()", "Operation configuration does not contain any test sets to run.");
                this.getResult().setStatus(OperationStatus.EMPTY_RUN);
                this.getResult().clearErrorCode();
                Logger2.d("DiagnosticsOperation", "execute()", "Finishing operation with status: " + this.getResult().getStatus());
                operationFinished();
            } else {
                // Running the sets continues in requestPermissions when nothing is missing,
                // otherwise through the grant callback handed to listeners.
                requestPermissions(this.getNeededPermissions());
            }
        }
    }

    /**
     * Every call returns the same lazily built status object.
     */
    public DiagnosticsOperationStatus getResult() {
        return ((DiagnosticsOperationStatus)this.resultLazy.getValue());
    }
    /**
     * Collects the ungranted permissions for every configured test set. It uses the cases listed
     * in that set's options when they exist, otherwise all cases supported for the device type.
     * The HashSet removes duplicates across sets, and the returned array has no defined order.
     */
    public String[] getNeededPermissions() {
        Logger2.d("DiagnosticsOperation", "getNeededPermissions()", "Getting needed permissions");
        HashSet hashSet = new HashSet();
        CameraSession config = this.config;

        ArrayList testSets = config.testSets;
        testSets.getClass();
        Iterator iterator = testSets.iterator();
        iterator.getClass();

        while(iterator.hasNext()) {
            Object next = iterator.next();
            next.getClass();
            DeviceType deviceType = (DeviceType) next;

            HashMap testSetOptions = config.testSetOptions;
            testSetOptions.getClass();

            TestSetOptions testSetOptions1 = (TestSetOptions) testSetOptions.get(deviceType);
            ArrayList cases;
            // A set with no options entry, or whose getCases returns null, falls through to the
            // supported-cases branch.
            if(testSetOptions1 != null) {
                cases = testSetOptions1.getCases();
            } else {
                cases = null;
            }

            Context context = this.context;
            if(cases != null) {

                int size = cases.size();
                for(int j = 0; j < size; j++) {
                    TestCaseItem testCaseItem = (TestCaseItem) cases.get(j);
                    // Each case id is resolved to its test case type before its permissions are
                    // looked up.
                    String[] neededPermissions = DeviceUtils.getTestCaseNeededPermissions(ImplementationFactory.findTestCase(testCaseItem.getId()));

                    for (String permission : neededPermissions) {
                        // checkSelfPermission returns 0 (PERMISSION_GRANTED) for granted
                        // permissions, so only ones not granted are kept.
                        if ((ContextCompat.checkSelfPermission(context, permission) != 0)) {
                            hashSet.add(permission);
                        }
                    }
                }
            }
            else {

                ConcurrentHashMap cache = TestSuiteUtils.cache;
                context.getClass();

                // Permissions are first deduplicated across all supported cases, then each
                // distinct one is checked once.
                HashSet hashSet1 = new HashSet();
                ArrayList supportedTestCases = TestSuiteUtils.getSupportedTestCases(context, deviceType);

                int size1 = supportedTestCases.size();
                for(int j = 0; j < size1; j++) {
                    TestCaseType testCaseType = (TestCaseType) supportedTestCases.get(j);
                    String[] neededPermissions = DeviceUtils.getTestCaseNeededPermissions(testCaseType);
                    Collections.addAll(hashSet1, neededPermissions);
                }

                String[] strings = (String[]) hashSet1.toArray(new String[0]);
                for (String permission : strings) {
                    if ((ContextCompat.checkSelfPermission(context, permission) != 0)) {
                        hashSet.add(permission);
                    }
                }
            }
        }
        return ((String[]) hashSet.toArray(new String[0]));
    }

    public void operationFinished() {
        Logger2.c("DiagnosticsOperation", "operationFinished()");

        // Whole seconds from notifyStarting to now; for example, a start of 1000 and a current
        // time of 1042 give 42.
        this.getResult().setDuration((int) (System.currentTimeMillis() / 1000L) - this.startTimeSeconds);

        this.getResult().getClass();
        OperationCallback listener = this.listener;
        if(listener != null) {

            DiagnosticsOperationStatus result = this.getResult();
            result.getClass();

            // Posts the final status with 1, where notifyStarting posts 0. Both go through the
            // main looper's queue in posting order, so the start notice is delivered before the
            // finish.
            new Handler(Looper.getMainLooper()).post(new OperationNotifier(listener.operation, listener.sessionManager, listener.session, result, 1));
        }
        String uid = this.getResult().getUid();
        this.getResult().getClass();
        Context context = this.context;
        context.getClass();
        uid.getClass();

        Logger2.d("LICService", "allocateOperation()", "Allocating operation.");

        Logger2.h("LICService", "allocateOperation()", "Session not started. Can't allocate operation.");
    }

    public void notifyStarting() {
        // Milliseconds are divided down to seconds before the cast to int.
        int startTime = (int) (System.currentTimeMillis() / 1000L);
        this.startTimeSeconds = startTime;

        OperationCallback listener = this.listener;
        if(listener != null) {

            DiagnosticsOperationStatus result = this.getResult();
            result.getClass();

            new Handler(Looper.getMainLooper()).post(new OperationNotifier(listener.operation, listener.sessionManager, listener.session, result, 0));
        }
    }

    public void parseValidTestSets() {
        Logger2.d("DiagnosticsOperation", "parseValidTestSets()", "Parsing valid test sets");
        ArrayList testSets = this.config.testSets;
        testSets.getClass();

        Iterator iterator = testSets.iterator();
        iterator.getClass();

        while(iterator.hasNext()) {
            Object next = iterator.next();
            next.getClass();
            DeviceType deviceType = (DeviceType) next;
            // Each entry is copied as is; no set is filtered out.
            this.validTestSets.add(deviceType);
        }
    }

    public void requestPermissions(String[] neededPermissions) {
        if(!this.stopped) {

            int length = neededPermissions.length;
            // With nothing missing, the sets start straight away on the calling thread.
            if(length == 0) {
                parseValidTestSets();
                runTestSets();
            } else {
                // This flag is shared with the PermissionRequest callback that every notified
                // listener receives.
                AtomicBoolean atomicBoolean = new AtomicBoolean();
                this.testSetRunning = true;

                PermissionRequest permissionCallback = new PermissionRequest(atomicBoolean, this);

                OperationCallback callLogStore = this.listener;
                // Without a listener no one is asked, and nothing further is started from this
                // method.
                if(callLogStore != null) {

                    SessionManager sessionManager = callLogStore.sessionManager;
                    CameraSession deviceSession = callLogStore.session;

                    UUID uuid = deviceSession.getUuid();

                    sessionManager.getClass();

                    Logger2.d("DiagnosticsService", "notifyPermissionsNeeded()", "Permissions needed");

                    // The manager's lock is held while both listener lists are read and walked.
                    synchronized(sessionManager.lock) {
                        // Listeners registered under this operation's UUID are notified first.
                        Object listeners = sessionManager.listeners.get(uuid);
                        ArrayList arrayList = (ArrayList) listeners;
                        if(arrayList != null && !arrayList.isEmpty()) {
                            Logger2.d("DiagnosticsService", "notifyPermissionsNeeded()", "Notifying permissions needed for listeners (" + arrayList.size() + ") of operation: " + uuid);

                            Iterator iterator = arrayList.iterator();
                            iterator.getClass();

                            while(iterator.hasNext()) {

                                Object next = iterator.next();
                                next.getClass();

                                ((ConnectionListener) next).onHeadersReceived(neededPermissions, permissionCallback);
                            }

                        }

                        // The null key holds listeners for all operations. They get the same
                        // permissions and callback, so a listener registered both ways is called
                        // twice.
                        Object listeners2 = sessionManager.listeners.get(null);
                        ArrayList arrayList1 = (ArrayList) listeners2;
                        if(arrayList1 != null && !arrayList1.isEmpty()) {

                            Logger2.d("DiagnosticsService", "notifyPermissionsNeeded()", "Notifying permissions needed for listeners (" + arrayList1.size() + ") listening all operations");

                            Iterator iterator = arrayList1.iterator();
                            iterator.getClass();

                            while(iterator.hasNext()) {
                                Object next = iterator.next();
                                next.getClass();

                                ((ConnectionListener) next).onHeadersReceived(neededPermissions, permissionCallback);
                            }

                        }
                    }
                }
            }
        }
    }

    public void runNextTestSet() {
        if(!this.stopped) {

            Logger2.c("DiagnosticsOperation", "runNextTestSet()");

            CameraSession config = this.config;
            ArrayList testSetQueue = config.testSetQueue;
            DeviceType currentTestSet = config.currentTestSet;

            // A new set is taken from the head of the queue only when none is current; otherwise
            // the current set is posted again.
            if (currentTestSet == null) {
                currentTestSet = (DeviceType) CollectionsKt.firstOrNull(testSetQueue);
                config.currentTestSet = currentTestSet;

                if(currentTestSet != null) {
                    testSetQueue.remove(currentTestSet);
                }
                currentTestSet = config.currentTestSet;
                // completed becomes true only when the queue was empty, for example after
                // cancelTestSet cleared it, and that stops runTestSets from refilling the queue.
                config.completed = currentTestSet == null;
            }

            if(currentTestSet != null) {

                Logger2.d(
                        "DiagnosticsOperation",
                        "runNextTestSet",
                        "testSet: " + currentTestSet
                );
                Handler handler = new Handler(Looper.getMainLooper());
                // The chosen set is handed to TaskRunnable5 and runs on the main looper after a 50
                // ms delay.
                handler.postDelayed(new TaskRunnable5(19, this, currentTestSet), 50L);
            }
        }
    }

    public void runTestSets() {
        if(!this.stopped) {

            ArrayList testSets = this.config.testSets;
            // The logged count reads null when testSets is null.
            Logger2.d("DiagnosticsOperation", "runTestSets()", "Starting test sets (" + (testSets != null ? testSets.size() : null) + ")");

            CameraSession config = this.config;

            ArrayList testSetQueue = config.testSetQueue;
            DeviceType testSet = config.currentTestSet;
            boolean completed = config.completed;

            // The queue is seeded from testSets only on a fresh run, meaning an empty queue, no
            // current set and not completed. Otherwise the run continues from whatever is still
            // queued.
            if(testSetQueue.isEmpty() && testSet == null && !completed) {
                ArrayList testSets1 = config.testSets;
                testSets1.getClass();

                testSetQueue.addAll(testSets1);
            }

            this.runNextTestSet();
        }
    }
}
