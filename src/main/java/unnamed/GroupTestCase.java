/*
 * Runs a group of test cases as one step of a test set, with groupType choosing the behaviour of
 * each hook. Most types defer to TestSetRunner. Types 3, 6 and 10 build caseQueue themselves in
 * finishTestSet, putting either a single case or a TC_GROUP_TEST entry backed by groupCases into
 * pendingCases, and start the cases when a view is attached or enabled. Type 10 checks caseResults
 * once the group ends and either offers retry-or-fail or moves to the next case; type 6 fails
 * every running group case when the user presses fail. caseResults, caseQueue and view are
 * inherited state shared by all of these hooks.
 */
package unnamed;

import android.content.Context;

import com.syneto.diagnosticsservice.ui.TestSetActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupTestCase
    extends TestSetRunner implements ResultListener2 {

    public final int groupType;

    public static GroupTestCase buttonsInstance;

    public static GroupTestCase connectivityInstance;

    public static GroupTestCase sensorsInstance;

    public static GroupTestCase connectorsInstance;

    public GroupTestCase(Context context, DiagnosticsSession storage, int i) {
        super(context, storage);
        groupType = i;
    }

    @Override
    public final boolean canRun() {
        // Types 7, 8 and 11 cannot run; the listed types and any unlisted value return true.
        switch (groupType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
                return true;

            case 7:
            case 8:
            case 11:
                return false;
        }

        return true;
    }

    @Override
    public final void finishTestSet() {
        TestCaseType testcasetype = TestCaseType.TC_GROUP_TEST;
        // Types 3, 6 and 10 read the selection through this local.
        ArrayList arraylist1 = selectedCases;
        // Most types queue the selection through startTestSet. Types 3, 6 and 10 build the queue themselves and
        // then start the set at once.
        switch (groupType) {
            default:
                startTestSet();
                break;

            case 0:
                startTestSet();
                break;

            case 1:
                startTestSet();
                break;

            case 2:
                startTestSet();
                break;

            case 3:
                ArrayList arraylist2 = new ArrayList();
                // Keeps only cases other than TC_HWBTN_QWERTY for which TestSuiteUtils.createTest
                // returns non-null.
                for (Iterator iterator = arraylist1.iterator(); iterator.hasNext(); ) {
                    TestCaseType testcasetype3 = (TestCaseType) iterator.next();
                    if (testcasetype3 != TestCaseType.TC_HWBTN_QWERTY && TestSuiteUtils.createTest(context, testSetType, testcasetype3, storage) != null)
                        arraylist2.add(testcasetype3);
                }

                // One remaining case is queued on its own; several are queued behind one
                // TC_GROUP_TEST entry with the list in groupCases. For example, with A, B and
                // QWERTY selected and both A and B creatable, the queue becomes TC_GROUP_TEST then
                // TC_HWBTN_QWERTY, and groupCases holds A and B.
                if (!arraylist2.isEmpty())
                    if (arraylist2.size() == 1) {
                        caseQueue.pendingCases.add((TestCaseType) arraylist2.get(0));
                    } else {
                        caseQueue.pendingCases.add(testcasetype);
                        caseQueue.groupCases = arraylist2;
                    }
                // QWERTY always follows the group, since it is added only after the group entry.
                if (selectedCases.contains(TestCaseType.TC_HWBTN_QWERTY))
                    caseQueue.pendingCases.add(TestCaseType.TC_HWBTN_QWERTY);
                testSetStarted();
                runNextTestCase();
                break;

            case 4:
                startTestSet();
                break;

            case 5:
                startTestSet();
                break;

            case 6:
                // Unlike type 3 there is no filtering, and a selection of any size other than one,
                // including zero, becomes a group entry over a copy of the list.
                if (arraylist1.size() == 1) {
                    caseQueue.pendingCases.add((TestCaseType) arraylist1.get(0));
                } else {
                    caseQueue.pendingCases.add(testcasetype);
                    caseQueue.groupCases = new ArrayList(arraylist1);
                }
                testSetStarted();
                runNextTestCase();
                break;

            case 7:
                startTestSet();
                break;

            case 8:
                startTestSet();
                break;

            case 9:
                startTestSet();
                break;

            case 10:
                // Type 10 queue order: vibrate first, then the remaining cases as one entry or
                // group, then fingerprint, then face ID, then LiDAR.
                if (arraylist1.contains(TestCaseType.TC_VIBRATE))
                    caseQueue.pendingCases.add(TestCaseType.TC_VIBRATE);
                // Collects every case except vibrate, fingerprint, face ID and LiDAR, which get
                // queue entries of their own.
                ArrayList arraylist3 = new ArrayList();
                for (Iterator iterator1 = arraylist1.iterator(); iterator1.hasNext(); ) {
                    TestCaseType testcasetype1 = (TestCaseType) iterator1.next();
                    if (testcasetype1 != TestCaseType.TC_VIBRATE && testcasetype1 != TestCaseType.TC_FINGERPRINT && testcasetype1 != TestCaseType.TC_FACE_ID && testcasetype1 != TestCaseType.TC_LIDAR)
                        arraylist3.add(testcasetype1);
                }

                // With A as the only other case, selecting vibrate, A and fingerprint queues
                // vibrate, A, fingerprint. If nothing remains, no middle entry is added.
                if (arraylist3.size() == 1) {
                    caseQueue.pendingCases.add((TestCaseType) arraylist3.get(0));
                    arraylist3.clear();
                } else if (arraylist3.size() > 1) {
                    caseQueue.pendingCases.add(testcasetype);
                    caseQueue.groupCases = arraylist3;
                }
                if (selectedCases.contains(TestCaseType.TC_FINGERPRINT))
                    caseQueue.pendingCases.add(TestCaseType.TC_FINGERPRINT);
                if (selectedCases.contains(TestCaseType.TC_FACE_ID))
                    caseQueue.pendingCases.add(TestCaseType.TC_FACE_ID);
                if (selectedCases.contains(TestCaseType.TC_LIDAR)) {
                    TestCaseType testcasetype2 = TestCaseType.TC_LIDAR;
                    caseQueue.pendingCases.add(testcasetype2);
                }
                testSetStarted();
                runNextTestCase();
                break;

            case 11:
                startTestSet();
                break;
        }
    }

    /**
     * Returns the set screen to its starting text and zero progress and drops every recorded
     * result except the vibrate one, so the vibrate result is kept through a retry.
     */
    public void resetGroupState() {
        String s = context.getString(R.string.tc_instructions_phone_needs_to_be_folded);
        String s1 = context.getString(R.string.ts_sensors_instructions);
        setMessage(s);
        setTitle(s1);
        TestBaseActivity testbaseactivity = view;
        if (testbaseactivity != null)
            testbaseactivity.setProgress2(0);
        TestCaseType testcasetype;
        // Checks every key in caseResults and removes all of them except TC_VIBRATE.
        for (Iterator iterator = caseResults.keySet().iterator(); iterator.hasNext(); ) {
            testcasetype = (TestCaseType) iterator.next();
            if (testcasetype != TestCaseType.TC_VIBRATE)
                caseResults.remove(testcasetype);
        }

    }

    @Override
    public void setEnabled(boolean flag) {
        switch (groupType) {
            default:
                super.setEnabled(flag);
                break;

            // Type 10 starts its group cases only when enabled, since attach for this type only
            // resets the screen.
            case 10:
                super.setEnabled(flag);
                if (flag)
                    runGroupCases();
                break;
        }
    }

    @Override
    public void onFailButtonClicked() {
        switch (groupType) {
            default:
                cancelled = true;
                Logger2.d(testSetName, "onFailButtonClicked()", "User clicked on the fail button, Finishing Activity and running next test.");
                finishActivity();
                runNextTestCase();
                break;

            // Type 6 fails every case still running instead of moving on. It holds the monitor on
            // this so that the queue reset and the failures happen together.
            case 6:
                cancelled = true;
                Logger2.d(testSetName, "onFailButtonClicked()", "User clicked on the fail button.");
                synchronized (this) {
                    Logger2.d((new StringBuilder()).append(testSetName).append(" ").append(testSetId).toString(), "failCases()", "Interrupt test case threads");
                    // Clearing the queue first means nothing new is started while the running
                    // cases are failed.
                    caseQueue.reset();
                    if (caseQueue != null && caseQueue.groupCases != null) {
                        for (Iterator iterator = caseQueue.groupCases.iterator(); iterator.hasNext(); ) {
                            // Cases from groupCases that are not in runningCases are skipped.
                            BaseTestCase basetestcase = (BaseTestCase) runningCases.get((TestCaseType) iterator.next());
                            if (basetestcase != null)
                                basetestcase.fail();
                        }

                    }
                    // The current case is failed as well, since it may not be among the group
                    // cases.
                    BaseTestCase basetestcase1 = currentTestCase;
                    if (basetestcase1 != null)
                        basetestcase1.fail();
                    finishActivity();
                }
                break;
        }
    }

    @Override
    public void onPassButtonClicked() {
        switch (groupType) {
            default:
                Logger2.d(testSetName, "onPassButtonClicked()", "User clicked on the pass button.");
                break;

            case 6:
                Logger2.d(testSetName, "onPassButtonClicked()", "User clicked on the pass button.");
                break;
        }
    }

    @Override
    public void attach(TestBaseActivity testbaseactivity) {
        switch (groupType) {
            default:
                super.attach(testbaseactivity);
                break;

            // Type 3 starts its group as soon as the view is attached.
            case 3:
                view = testbaseactivity;
                runGroupCases();
                break;

            // Type 6 sets its texts, help and listener on the view before starting the group. Each
            // view access is guarded, so a null view only skips the screen updates.
            case 6:
                view = testbaseactivity;
                String s = context.getString(R.string.ts_connectors_instructions);
                String s1 = context.getString(R.string.action_fail_if_component_malfunction);
                setMessage(s);
                setTitle(s1);
                TestBaseActivity testbaseactivity1 = view;
                if (testbaseactivity1 != null) {
                    // The view reports its buttons to this runner, which receives the fail and
                    // pass callbacks below.
                    testbaseactivity1.resultListener = this;
                    testbaseactivity1.runOnUiThread(new ActivityRunnable(testbaseactivity1, 2));
                }
                TestBaseActivity testbaseactivity2 = view;
                if (testbaseactivity2 != null)
                    testbaseactivity2.setButtonsEnabled(false, true, false);
                TestBaseActivity testbaseactivity3 = view;
                if (testbaseactivity3 != null)
                    testbaseactivity3.runOnUiThread(new ActivityIntRunnable(testbaseactivity3, 0, 2));
                String s2 = context.getString(R.string.ts_connectors_help_instructions);
                if (view != null)
                    view.setHelpTitle(s2);
                String s3 = context.getString(R.string.ts_connectors_help_additional_information);
                if (view != null)
                    view.setHelpDescription(s3);
                String s4 = context.getString(R.string.ts_connectors_help_tips);
                if (view != null)
                    view.setHelpTips(s4);
                runGroupCases();
                break;

            // Type 10 only prepares the screen here; setEnabled(true) starts its cases.
            case 10:
                view = testbaseactivity;
                resetGroupState();
                break;
        }
    }

    @Override
    public void onRetryButtonClicked() {
        switch (groupType) {
            default:
                Logger2.d(testSetName, "onRetryButtonClicked()", "User clicked on the retry button, reset test set activity and run basic sensor test cases.");
                TestBaseActivity testbaseactivity = view;
                TestSetActivity testsetactivity;
                // Only a TestSetActivity has its rows and flags cleared; for any other view this
                // step is skipped.
                if (testbaseactivity instanceof TestSetActivity)
                    testsetactivity = (TestSetActivity) testbaseactivity;
                else
                    testsetactivity = null;
                if (testsetactivity != null) {
                    Logger2.d(testsetactivity.logTag20, "reset()", "");
                    // Clears both flags so the activity can run cases again.
                    testsetactivity.stopped = false;
                    testsetactivity.finishRequested = false;
                    testsetactivity.testCaseRows.clear();
                    testsetactivity.runOnUiThread(new TestSetRunnable(testsetactivity, 0));
                }
                // Runs for any view, even a null one.
                resetGroupState();
                break;

            case 6:
                Logger2.d(testSetName, "onRetryButtonClicked()", "User clicked on the retry button.");
                break;
        }
    }

    @Override
    public void runNext() {
        switch (groupType) {
            default:
                super.runNext();
                break;

            // Types 3 and 6 leave the group screen and continue with the queue once their cases
            // are done.
            case 3:
                finishActivity();
                runNextTestCase();
                break;

            case 6:
                Logger2.d(testSetName, "allGroupTestCasesFinished()", "Finishing Activity and running next test.");
                finishActivity();
                runNextTestCase();
                break;

            case 10:
                boolean flag = false;
                TestCaseType testcasetype;
                // A failure counts only for cases other than vibrate. Results of vibrate FAILURE
                // and A PASSED leave flag false, so the set moves on.
                for (Iterator iterator = caseResults.keySet().iterator(); iterator.hasNext(); ) {
                    testcasetype = (TestCaseType) iterator.next();
                    if (testcasetype != TestCaseType.TC_VIBRATE && caseResults.get(testcasetype) == TestCaseResult.TCR_FAILURE)
                        flag = true;
                }

                // After a failure the screen stays open with a retry-or-fail prompt, unless the
                // user already cancelled with the fail button.
                if (flag && !cancelled) {
                    Logger2.d(testSetName, "allGroupTestCasesFinished()", "one or more test cases failed.");
                    String s = context.getString(R.string.test_set_retry_message);
                    String s1 = context.getString(R.string.action_retry_or_fail);
                    setMessage(s);
                    setTitle(s1);
                    TestBaseActivity testbaseactivity2 = view;
                    if (testbaseactivity2 != null) {
                        testbaseactivity2.resultListener = this;
                        testbaseactivity2.runOnUiThread(new ActivityRunnable(testbaseactivity2, 2));
                    }
                    TestBaseActivity testbaseactivity3 = view;
                    if (testbaseactivity3 != null)
                        testbaseactivity3.setButtonsEnabled(true, true, false);
                    TestBaseActivity testbaseactivity4 = view;
                    if (testbaseactivity4 != null)
                        testbaseactivity4.runOnUiThread(new ActivityIntRunnable(testbaseactivity4, 0, 2));
                } else {
                    Logger2.d(testSetName, "allGroupTestCasesFinished()", "Finishing Activity and running next test.");
                    finishActivity();
                    runNextTestCase();
                }
                break;
        }
    }

}
