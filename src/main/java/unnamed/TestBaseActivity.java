/*
 * Hosts one diagnostic test case, or one group of tests, and connects the screen to a
 * TestCaseController. onCreate reads the test case, test set, options and test case list from the
 * launching Intent, inflates the shared base layout and picks a controller. For a test case that
 * controller is a static instance created on first use per enum ordinal; otherwise it is one of
 * four group instances, and when there is none the activity starts ExitActivity and sets
 * closingRestore. onPostCreate attaches the controller at most once, guarded by nextStarted, and
 * onResume runs the permission gate before reloading the UI from the controller's getters through
 * loadConfiguredUi. Controllers and subclasses push instructions, progress, help text and result
 * button state back through setters that run their view work on the UI thread, while results
 * collect in testCaseStatus and testCaseResults until finishTestCase2 copies them over and posts
 * the final step.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowMetricsCalculator;

import com.google.android.material.button.MaterialButton;
import com.syneto.diagnosticsservice.ExitActivity;
import com.syneto.diagnosticsservice.ui.views.ActionView;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Holds the state of one test run. That state is the selected test case or test set, the
 * controller driving it, the status object collecting results, and the flags that stop the attach
 * and finish steps from running twice.
 */
public abstract class TestBaseActivity extends BaseActivity {

    /**
     * Several log calls use logTag, a space and logSuffix as the tag, so setLogSuffix lets a
     * subclass mark its entries. With the default empty suffix the tag ends in a trailing space.
     */
    public final String logTag = "TestBaseActivity";
    public String logSuffix = "";

    /**
     * Display names from the TEST_SET_NAME and TEST_CASE_NAME extras. setupToolbar uses the test
     * case name for the first title and falls back to the test set name.
     */
    public String testSetName;
    public String testCaseName;
    /**
     * Resolved in onCreate through ImplementationFactory from the TEST_SET_ID and TEST_CASE_ID
     * extras, and either may stay null. A non-null testCase takes precedence over testSet when the
     * controller and the title are chosen.
     */
    public DeviceType testSet;
    public TestCaseType testCase;
    /**
     * Filled in onCreate from the TEST_CASES extra with one lookup per id, in the order of the
     * extra. Duplicate ids give duplicate entries.
     */
    public final ArrayList<TestCaseType> testCases = new ArrayList<>();

    /**
     * Assigned in onCreate. It receives attach in onPostCreate, release in onResume and detach in
     * onDestroy, and it is the source of every value loadConfiguredUi shows.
     */
    public TestCaseController testCaseController;
    /**
     * Created in onCreate only when testCase is non-null, so test-set runs have none.
     * finishTestCase2 checks for null, but sendResult and setTestProgress use it directly and
     * therefore need a single test case run.
     */
    public TestCaseStatus testCaseStatus;
    /**
     * Parsed from the OPTIONS JSON extra and also handed to testCaseStatus when that exists.
     */
    public Options serviceOptions;

    /**
     * Issues keyed by error code. createIssue replaces any earlier entry with the same code, so
     * one issue per code survives, and finishTestCase2 copies the values into testCaseStatus in
     * hash map order, not insertion order.
     */
    public final HashMap<ErrorCode, TestCaseIssueData> testCaseResults = new HashMap<>();

    public boolean stopped = false;
    /**
     * Makes the controller attach happen at most once, across both onPostCreate overloads.
     */
    public boolean nextStarted = false;
    /**
     * Set by the first back press, the first home press or markFinished. Later calls to any of
     * them do nothing, so onTestStopped and the finish runnable run at most once per activity.
     */
    public boolean finishRequested = false;
    /**
     * Set when onCreate finds no controller. onPostCreate and onResume then return at once, so
     * they never touch the missing controller while ExitActivity takes over.
     */
    public boolean closingRestore = false;

    /**
     * Keeps the first queued instruction text when queueInstructions runs before an action view
     * exists.
     */
    public String pendingInstructions;
    public String pendingTitle;
    /**
     * The help texts default to "-" and are stored even while helpView is null. setHelpView and
     * the help menu item replay them onto a view that is attached later.
     */
    public String helpTitle = "-";
    public String helpDescription = "-";
    public String helpTips = "-";

    public final LinkedHashMap<UUID, TestCaseData> pendingResults = new LinkedHashMap<>();
    /**
     * Ordered by insertion and keyed by random UUIDs. queueInstructions shows a text at once only
     * when it goes into an empty queue, and otherwise just appends it.
     */
    public final LinkedHashMap<UUID, String> pendingInstructionQueue = new LinkedHashMap<>();

    /**
     * Looked up in onCreate after setContentView. The help menu item adds helpView to
     * baseCoordinatorLayout, and inflateActionView inflates layouts into baseFrameLayout.
     */
    public CoordinatorLayout baseCoordinatorLayout;
    public FrameLayout baseFrameLayout;
    public View helpView;

    /**
     * updateResultSelectionLayout looks up selectionsLayout the first time it is needed. The
     * spacers and the result buttons are only read there: missing spacers are skipped, and missing
     * buttons stop the resize.
     */
    public View selectionsLayout;
    public View topSpacer;
    public View bottomSpacer;

    public MaterialButton retryButton;
    public MaterialButton failButton;
    public MaterialButton passButton;

    /**
     * Handler on the main looper. setSystemBarsHidden removes every pending callback and message
     * from it before it changes the bars.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Job collecting window layout changes for display tests on supported foldables. Its scope is
     * created only for this collection, so the cancel in onDestroy is what stops it.
     */
    private Job foldableJob;

    public ResultListener2 resultListener;
    public TestActionListener actionListener;
    public TestResultSource resultSource;
    public View.OnClickListener resultClickListener;
    public ActionView actionView;

    /**
     * Empty until setCurrentInstructions stores a text. From then on loadConfiguredUi prefers it
     * over the controller's getTestUrl, so the shown instructions survive the reload in onResume.
     */
    public String testSetInstructions = "";

    /**
     * Builds a RESULT_JSON attachment with three keys: the exception's class name, its toString
     * text and its full printed stack trace. The catch keeps the method from throwing; with
     * literal keys and string values, put has nothing here to reject.
     */
    public static TestCaseData exceptionToResult(Exception e) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_type", e.getClass().getName());
            json.put("description", e.toString());
            // Printing into a StringWriter captures the trace, including any cause chain, as a
            // string for the JSON instead of writing it to standard error.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            json.put("stack_trace", sw.toString());
        } catch (JSONException ignore) {
        }
        return AttachmentFactory.createFromJson(ResultType.RESULT_JSON, json);
    }

    /**
     * Same attachment shape as exceptionToResult, but it records a class name and a description
     * chosen by the caller instead of an exception.
     */
    public static TestCaseData instanceToResult(Class<?> instance, String description) {
        JSONObject json = new JSONObject();
        try {
            json.put("instance_type", instance.getName());
            json.put("description", description);
        } catch (JSONException ignore) {
        }
        return AttachmentFactory.createFromJson(ResultType.RESULT_JSON, json);
    }

    /**
     * Returns null and records nothing when issue is null. Otherwise it resolves the issue text
     * from the code and builds a TestCaseIssueData, with data attached only when data is non-null.
     * It stores the issue under its code and returns it. Example: createIssue(X, s, null) followed
     * by createIssue(X, t, d) leaves only the second issue in testCaseResults.
     */
    public final TestCaseIssueData createIssue(ErrorCode issue, Severity status, TestCaseData data) {
        if (issue != null) {
            String issueText = TestImageResolver.getIssueDescription(this, issue);
            HashMap<ErrorCode, TestCaseIssueData> results = testCaseResults;
            if (data != null) {
                TestCaseIssueData issueData = new TestCaseIssueData(issue, status, issueText, data);
                results.put(issue, issueData);
                return issueData;
            }
            TestCaseIssueData issueData = new TestCaseIssueData(issue, status, issueText);
            results.put(issue, issueData);
            return issueData;
        }
        return null;
    }

    /**
     * A disabled view gets a transparent background. The touch listener is installed in both cases
     * and is told whether touches are enabled.
     */
    public final void configureTouchView(View view, boolean enabled) {
        if (!enabled) {
            view.setBackgroundColor(getColor(android.R.color.transparent));
        }
        view.setOnTouchListener(new ActivityTouchListener(enabled, this));
    }

    /**
     * Returns the top inset in pixels. Below API 28 it uses the top of the visible display frame,
     * but only when that top is above 25 dp floored: at density 2.625 the threshold is 65 px, so a
     * top of 63 returns 0 and 66 returns 66. From API 28 it returns the display cutout's safe top
     * inset. It returns 0 when the root insets or the cutout are missing, for example while the
     * view is not attached.
     */
    public final int getTopInset() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            if (rect.top > Math.floor(25.0F * getResources().getDisplayMetrics().density)) {
                return rect.top;
            }
        } else {
            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
            if (rootWindowInsets != null) {
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    return displayCutout.getSafeInsetTop();
                }
            }
        }
        return 0;
    }

    /**
     * Both paths first clear mainHandler of every pending callback and message. Hiding lets bars
     * that are swiped in appear only for a while; showing restores the default behavior before the
     * bars come back.
     */
    public final void setSystemBarsHidden(boolean hidden) {
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // androidx picks the insets implementation for the SDK level.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        Handler handler = mainHandler;
        if (hidden) {
            handler.removeCallbacksAndMessages(null);
            // Uses the same type mask as the show call below, so hide and show act on the same set
            // of bars.
            controller.hide(519);
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            return;
        }
        handler.removeCallbacksAndMessages(null);
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_DEFAULT);
        controller.show(519);
    }

    /**
     * Adopts a new help view and replays the stored click listener, title, description and tips
     * onto it. Values set while no view existed appear as soon as one is attached.
     */
    public final void setHelpView(View view) {
        helpView = view;
        setResultClickListener(resultClickListener);
        setHelpTitle(helpTitle);
        setHelpDescription(helpDescription);
        setHelpTips(helpTips);
    }

    /**
     * Stores the title even without a help view so it can be applied later. With a view present,
     * the update goes through runOnUiThread, which runs at once on the UI thread and posts from
     * other threads.
     */
    public final void setHelpTitle(String title) {
        helpTitle = title;
        if (helpView == null) {
            return;
        }
        runOnUiThread(new ActivityRunnable(this, 7));
    }

    /**
     * Same store-then-apply pattern as setHelpTitle, for the description.
     */
    public final void setHelpDescription(String description) {
        helpDescription = description;
        if (helpView == null) {
            return;
        }
        runOnUiThread(new ActivityRunnable(this, 1));
    }

    /**
     * Logs the new tips and then follows the same store-then-apply pattern as setHelpTitle.
     */
    public final void setHelpTips(String tips) {
        Logger2.debug(logTag, "setHelpViewTips()", "tips = " + tips);
        helpTips = tips;
        if (helpView == null) {
            return;
        }
        runOnUiThread(new ActivityRunnable(this, 6));
    }

    /**
     * Stores the listener even while helpView is null. setHelpView and the help menu item pass the
     * stored or a new listener back through here once a view exists.
     */
    public final void setResultClickListener(View.OnClickListener listener) {
        resultClickListener = listener;
        if (helpView == null) {
            return;
        }
        runOnUiThread(new ActivityRunnable(this, 8));
    }

    /**
     * Does nothing without a help view. Otherwise the visibility change runs on the UI thread with
     * removeView passed along; the back and home handlers in this class pass false.
     */
    public final void hideHelpView(boolean removeView) {
        View currentHelpView = helpView;
        if (currentHelpView == null) {
            return;
        }
        runOnUiThread(new HelpVisibilityRunnable(removeView, this));
    }

    /**
     * True only when a help view exists and is VISIBLE, so INVISIBLE and GONE count as not
     * showing. Back and home use this to close help before they stop the test.
     */
    public final boolean isHelpShowing() {
        return helpView != null && helpView.getVisibility() == View.VISIBLE;
    }

    /**
     * Ends the test as skipped by the user, with the permission string as its message, through the
     * normal finishTestCase2 path.
     */
    public final void skipFingerprintTest() {
        String str = getString(R.string.tc_fingerprint_required_permissions);
        finishTestCase2(TestCaseResult.TCR_SKIPPED_BY_USER, str, ResultSource.USER);
    }

    public final void setLogSuffix(String logSuffix) {
        this.logSuffix = logSuffix;
    }

    /**
     * Fills in a default locale when the override configuration carries none. API 24 and later
     * check the locale list for emptiness, while older releases check the single locale field. If
     * the default locale string does not parse, the configuration passes through unchanged.
     */
    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (overrideConfiguration.getLocales().isEmpty()) {
                Locale parsed = TestImageResolver.parseLocale(DiagnosticsSession.DEFAULT_LOCALE);
                if (parsed != null) {
                    Logger2.debug(logTag, "updateConfigurationIfSupported()", "Setting up local: " + parsed);
                    overrideConfiguration.setLocale(parsed);
                }
            }
        } else if (overrideConfiguration.locale == null) {
            Locale parsed = TestImageResolver.parseLocale(DiagnosticsSession.DEFAULT_LOCALE);
            if (parsed != null) {
                Logger2.debug(logTag, "updateConfigurationIfSupported()", "Setting up local: " + parsed);
                overrideConfiguration.setLocale(parsed);
            }
        }
        // The super call comes last so the base activity receives the configuration with the
        // locale already filled in.
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Applies the parsed default locale to the application context. On API 26 and later it also
     * sets the decor view's layout direction from the JVM default language after that apply: right
     * to left for the language code "ar", left to right otherwise. Nothing happens when parsing
     * fails.
     */
    public final void applyLocale() {
        Locale parsed = TestImageResolver.parseLocale(DiagnosticsSession.DEFAULT_LOCALE);
        if (parsed != null) {
            TestImageResolver.applyLocale(getApplicationContext(), parsed);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Objects.equals(Locale.getDefault().getLanguage(), "ar")) {
                    getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } else {
                    getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }
        }
    }

    /**
     * Reads the launch Intent, builds the state and selects the controller, and the order of steps
     * matters. testCase must be resolved before testCaseStatus and the foldable watcher, and
     * serviceOptions reaches testCaseStatus only if that already exists. The views must be found
     * before setupToolbar, which needs the name extras. With a test case the method returns right
     * after assigning its controller, so the test-set branch and the ExitActivity handoff run only
     * when testCase is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("onCreate()");
        Intent intent = getIntent();
        // When the launcher sets FOLDABLE_DISPLAY_ROTATION, the screen follows the sensor in all
        // four orientations instead of keeping the manifest's orientation.
        if (intent.getBooleanExtra("FOLDABLE_DISPLAY_ROTATION", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        testCaseName = intent.getStringExtra("TEST_CASE_NAME");
        intent.getStringExtra("TEST_CASE_DESCRIPTION");

        if (intent.hasExtra("TEST_CASE_ID")) {
            // The -1 default is only a fallback, because hasExtra has already confirmed the extra.
            // If the lookup yields null, the test-set path below is taken.
            int testCaseId = intent.getIntExtra("TEST_CASE_ID", -1);
            testCase = ImplementationFactory.findTestCase(testCaseId);
        }

        testSetName = intent.getStringExtra("TEST_SET_NAME");
        intent.getStringExtra("TEST_SET_DESCRIPTION");

        if (intent.hasExtra("TEST_SET_ID")) {
            int testSetId = intent.getIntExtra("TEST_SET_ID", -1);
            testSet = ImplementationFactory.findDeviceType(testSetId);
        }

        if (testCase != null) {
            // requireNonNull cannot throw here because of the enclosing null check. The status
            // object is bound to this test case type and later collects data, issues and progress.
            testCaseStatus = new TestCaseStatus(Objects.requireNonNull(testCase));
            // Only display tests and front camera tests on API 30 and later, on devices reported
            // as foldable, subscribe to window layout changes. Each emission reaches the callback
            // on the main dispatcher.
            if (isDisplayTest() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (FoldableMonitor.isSupported(getBaseContext())) {
                    ActivityCallback callback = new ActivityCallback(this, 20);
                    foldableJob = FlowKt.launchIn(FlowKt.onEach(WindowInfoTracker.Companion.getOrCreate(this).windowLayoutInfo(this), callback),
                            CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()));
                }
            }
        }

        String options = intent.getStringExtra("OPTIONS");
        // Options are parsed only when the extra is present; otherwise serviceOptions stays null
        // and testCaseStatus keeps its defaults.
        if (options != null) {
            serviceOptions = JsonUtil.fromJson(Options.class, options);

            String accessToken = serviceOptions.getClient();
            if (accessToken != null) {
                accessToken.equals("picea_services_pos");
            }

            // Test-set runs have no testCaseStatus, so for them the options stay on the activity
            // only.
            if (testCaseStatus != null) {
                testCaseStatus.setOptions(serviceOptions);
            }
        }

        // Each id from TEST_CASES is looked up and appended as returned, so testCases mirrors the
        // id list one to one. Without the extra the list stays empty.
        ArrayList<Integer> testCaseIds = null;
        if (intent.hasExtra("TEST_CASES")) {
            testCaseIds = intent.getIntegerArrayListExtra("TEST_CASES");
        }

        if (testCaseIds != null) {
            for (int testCaseId : testCaseIds) {
                testCases.add(ImplementationFactory.findTestCase(testCaseId));
            }
        }

        // The layout must be set before the views below are looked up and before setupToolbar.
        setContentView(R.layout.diagnostics_base_layout);

        // getColor needs the activity context with its theme, which is why the color is applied
        // only after setContentView has created the layout.
        baseCoordinatorLayout = findViewById(R.id.base_coordinator_layout);
        baseCoordinatorLayout.setBackgroundColor(getColor(R.color.dgslibrary_background));
        baseFrameLayout = findViewById(R.id.base_frame_layout);

        setupToolbar();

        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible. applyLocale
        // runs after setContentView, so the layout direction lands on the decor view that holds
        // the inflated layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyLocale();

        // The switch keys on testCase.ordinal(), so its cases depend on the declaration order of
        // TestCaseType: reordering or inserting constants changes which controller a type gets.
        // Each case builds its static instance on first use with this activity and a
        // class-specific integer argument. Later activities of the same type reuse that instance
        // and pass themselves to it through attach in onPostCreate.
        if (testCase != null) {
            // One cached test case instance is kept per test case type
            BaseTestCase testCaseInstance;
            switch (testCase.ordinal()) {
                case 0:
                    if (DiagnosticTestCase.generalTest == null) {
                        DiagnosticTestCase.generalTest = new DiagnosticTestCase(this, null, 7);
                    }
                    testCaseInstance = DiagnosticTestCase.generalTest;
                    break;
                case 1:
                    if (DeviceTest.stolenCheckTest == null) {
                        DeviceTest.stolenCheckTest = new DeviceTest(this, null, 15);
                    }
                    testCaseInstance = DeviceTest.stolenCheckTest;
                    break;
                case 2:
                    if (DeviceTest.rootedCheckTest == null) {
                        DeviceTest.rootedCheckTest = new DeviceTest(this, null, 4);
                    }
                    testCaseInstance = DeviceTest.rootedCheckTest;
                    break;
                case 3:
                    if (DiagnosticTestCase.generalAutoTest == null) {
                        DiagnosticTestCase.generalAutoTest = new DiagnosticTestCase(this, null, 5);
                    }
                    testCaseInstance = DiagnosticTestCase.generalAutoTest;
                    break;
                case 4:
                    if (DiagnosticTestCase.generalManualTest == null) {
                        DiagnosticTestCase.generalManualTest = new DiagnosticTestCase(this, null, 6);
                    }
                    testCaseInstance = DiagnosticTestCase.generalManualTest;
                    break;
                case 5:
                    if (DeviceTest.warrantyBitTest == null) {
                        DeviceTest.warrantyBitTest = new DeviceTest(this, null, 22);
                    }
                    testCaseInstance = DeviceTest.warrantyBitTest;
                    break;
                case 6:
                    if (DeviceTestCase.deviceStatusTest == null) {
                        DeviceTestCase.deviceStatusTest = new DeviceTestCase(this, null, 21);
                    }
                    testCaseInstance = DeviceTestCase.deviceStatusTest;
                    break;
                case 7:
                    if (DiagnosticTestCase.fmiTest == null) {
                        DiagnosticTestCase.fmiTest = new DiagnosticTestCase(this, null, 0);
                    }
                    testCaseInstance = DiagnosticTestCase.fmiTest;
                    break;
                case 8:
                    if (DeviceTestCase.chipTest == null) {
                        DeviceTestCase.chipTest = new DeviceTestCase(this, null, 18);
                    }
                    testCaseInstance = DeviceTestCase.chipTest;
                    break;
                case 9:
                    if (DeviceTest.userAccountsTest == null) {
                        DeviceTest.userAccountsTest = new DeviceTest(this, null, 20);
                    }
                    testCaseInstance = DeviceTest.userAccountsTest;
                    break;
                case 10:
                    if (DeviceTestCase.deviceGenuinenessTest == null) {
                        DeviceTestCase.deviceGenuinenessTest = new DeviceTestCase(this, null, 19);
                    }
                    testCaseInstance = DeviceTestCase.deviceGenuinenessTest;
                    break;
                case 11:
                    if (DeviceTest.speakerTest == null) {
                        DeviceTest.speakerTest = new DeviceTest(this, null, 14);
                    }
                    testCaseInstance = DeviceTest.speakerTest;
                    break;
                case 12:
                    if (DiagnosticTestCase.microphoneTest == null) {
                        DiagnosticTestCase.microphoneTest = new DiagnosticTestCase(this, null, 25);
                    }
                    testCaseInstance = DiagnosticTestCase.microphoneTest;
                    break;
                case 13:
                    if (DiagnosticTestCase.phoneSpeakerTest == null) {
                        DiagnosticTestCase.phoneSpeakerTest = new DiagnosticTestCase(this, null, 29);
                    }
                    testCaseInstance = DiagnosticTestCase.phoneSpeakerTest;
                    break;
                case 14:
                    if (DeviceTest.recordAndPlayTest == null) {
                        DeviceTest.recordAndPlayTest = new DeviceTest(this, null, 2);
                    }
                    testCaseInstance = DeviceTest.recordAndPlayTest;
                    break;
                case 15:
                    if (DeviceTestCase.cameraFrontTest == null) {
                        DeviceTestCase.cameraFrontTest = new DeviceTestCase(this, null, 10);
                    }
                    testCaseInstance = DeviceTestCase.cameraFrontTest;
                    break;
                case 16:
                    if (DeviceTestCase.cameraRearTest == null) {
                        DeviceTestCase.cameraRearTest = new DeviceTestCase(this, null, 13);
                    }
                    testCaseInstance = DeviceTestCase.cameraRearTest;
                    break;
                case 17:
                    if (DeviceTestCase.cameraFrontAutoFocusTest == null) {
                        DeviceTestCase.cameraFrontAutoFocusTest = new DeviceTestCase(this, null, 9);
                    }
                    testCaseInstance = DeviceTestCase.cameraFrontAutoFocusTest;
                    break;
                case 18:
                    if (DeviceTestCase.cameraRearAutoFocusTest == null) {
                        DeviceTestCase.cameraRearAutoFocusTest = new DeviceTestCase(this, null, 12);
                    }
                    testCaseInstance = DeviceTestCase.cameraRearAutoFocusTest;
                    break;
                case 19:
                    if (DeviceTestCase.cameraFlashTest == null) {
                        DeviceTestCase.cameraFlashTest = new DeviceTestCase(this, null, 8);
                    }
                    testCaseInstance = DeviceTestCase.cameraFlashTest;
                    break;
                case 20:
                    if (DeviceTestCase.cameraFrontVideoTest == null) {
                        DeviceTestCase.cameraFrontVideoTest = new DeviceTestCase(this, null, 11);
                    }
                    testCaseInstance = DeviceTestCase.cameraFrontVideoTest;
                    break;
                case 21:
                    if (DeviceTestCase.cameraRearVideoTest == null) {
                        DeviceTestCase.cameraRearVideoTest = new DeviceTestCase(this, null, 14);
                    }
                    testCaseInstance = DeviceTestCase.cameraRearVideoTest;
                    break;
                case 22:
                    if (DeviceTestCase.cameraTrueDepthTest == null) {
                        DeviceTestCase.cameraTrueDepthTest = new DeviceTestCase(this, null, 15);
                    }
                    testCaseInstance = DeviceTestCase.cameraTrueDepthTest;
                    break;
                case 23:
                    if (DeviceTestCase.displayMultitouchTest == null) {
                        DeviceTestCase.displayMultitouchTest = new DeviceTestCase(this, null, 26);
                    }
                    testCaseInstance = DeviceTestCase.displayMultitouchTest;
                    break;
                case 24:
                    if (DeviceTestCase.displayTouchTest == null) {
                        DeviceTestCase.displayTouchTest = new DeviceTestCase(this, null, 28);
                    }
                    testCaseInstance = DeviceTestCase.displayTouchTest;
                    break;
                case 25:
                    if (DeviceTestCase.displayColorsTest == null) {
                        DeviceTestCase.displayColorsTest = new DeviceTestCase(this, null, 24);
                    }
                    testCaseInstance = DeviceTestCase.displayColorsTest;
                    break;
                case 26:
                    if (DeviceTestCase.displayBadPixelTest == null) {
                        DeviceTestCase.displayBadPixelTest = new DeviceTestCase(this, null, 22);
                    }
                    testCaseInstance = DeviceTestCase.displayBadPixelTest;
                    break;
                case 27:
                    if (DeviceTestCase.displayForceTouchTest == null) {
                        DeviceTestCase.displayForceTouchTest = new DeviceTestCase(this, null, 25);
                    }
                    testCaseInstance = DeviceTestCase.displayForceTouchTest;
                    break;
                case 28:
                    if (DeviceTestCase.displayBurnedTest == null) {
                        DeviceTestCase.displayBurnedTest = new DeviceTestCase(this, null, 23);
                    }
                    testCaseInstance = DeviceTestCase.displayBurnedTest;
                    break;
                case 29:
                    if (DeviceTestCase.displayPinchTest == null) {
                        DeviceTestCase.displayPinchTest = new DeviceTestCase(this, null, 27);
                    }
                    testCaseInstance = DeviceTestCase.displayPinchTest;
                    break;
                case 30:
                    if (DeviceTest.refreshRateTest == null) {
                        DeviceTest.refreshRateTest = new DeviceTest(this, null, 3);
                    }
                    testCaseInstance = DeviceTest.refreshRateTest;
                    break;
                case 31:
                    if (DiagnosticTestCase.hwBtnBackTest == null) {
                        DiagnosticTestCase.hwBtnBackTest = new DiagnosticTestCase(this, null, 9);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnBackTest;
                    break;
                case 32:
                    if (DiagnosticTestCase.hwBtnVolumeUpTest == null) {
                        DiagnosticTestCase.hwBtnVolumeUpTest = new DiagnosticTestCase(this, null, 17);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnVolumeUpTest;
                    break;
                case 33:
                    if (DiagnosticTestCase.hwBtnVolumeDownTest == null) {
                        DiagnosticTestCase.hwBtnVolumeDownTest = new DiagnosticTestCase(this, null, 16);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnVolumeDownTest;
                    break;
                case 34:
                    if (DiagnosticTestCase.hwBtnMuteTest == null) {
                        DiagnosticTestCase.hwBtnMuteTest = new DiagnosticTestCase(this, null, 13);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnMuteTest;
                    break;
                case 35:
                    if (DiagnosticTestCase.hwBtnMenuTest == null) {
                        DiagnosticTestCase.hwBtnMenuTest = new DiagnosticTestCase(this, null, 12);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnMenuTest;
                    break;
                case 36:
                    if (DiagnosticTestCase.hwBtnPowerTest == null) {
                        DiagnosticTestCase.hwBtnPowerTest = new DiagnosticTestCase(this, null, 14);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnPowerTest;
                    break;
                case 37:
                    if (DiagnosticTestCase.hwBtnHomeTest == null) {
                        DiagnosticTestCase.hwBtnHomeTest = new DiagnosticTestCase(this, null, 11);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnHomeTest;
                    break;
                case 38:
                    if (DiagnosticTestCase.hwBtnCameraTest == null) {
                        DiagnosticTestCase.hwBtnCameraTest = new DiagnosticTestCase(this, null, 10);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnCameraTest;
                    break;
                case 39:
                    if (DiagnosticTestCase.hwBtnQwertyTest == null) {
                        DiagnosticTestCase.hwBtnQwertyTest = new DiagnosticTestCase(this, null, 15);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnQwertyTest;
                    break;
                case 40:
                    if (DiagnosticTestCase.hwBtnActionButtonTest == null) {
                        DiagnosticTestCase.hwBtnActionButtonTest = new DiagnosticTestCase(this, null, 8);
                    }
                    testCaseInstance = DiagnosticTestCase.hwBtnActionButtonTest;
                    break;
                case 41:
                    if (DiagnosticTestCase.networkTest == null) {
                        DiagnosticTestCase.networkTest = new DiagnosticTestCase(this, null, 27);
                    }
                    testCaseInstance = DiagnosticTestCase.networkTest;
                    break;
                case 42:
                    // Classes that serve one test type keep their instance in a single field such
                    // as instance, singleton or currentInstance. Classes that serve several types
                    // keep one static field per type and take the integer argument.
                    if (BluetoothTestCase.instance == null) {
                        BluetoothTestCase.instance = new BluetoothTestCase(this, null);
                    }
                    testCaseInstance = BluetoothTestCase.instance;
                    break;
                case 43:
                    if (GpsTestCase.instance == null) {
                        GpsTestCase.instance = new GpsTestCase(this, null);
                    }
                    testCaseInstance = GpsTestCase.instance;
                    break;
                case 44:
                    if (DiagnosticTestCase.nfcTest == null) {
                        DiagnosticTestCase.nfcTest = new DiagnosticTestCase(this, null, 28);
                    }
                    testCaseInstance = DiagnosticTestCase.nfcTest;
                    break;
                case 45:
                    if (SimCardTest.currentInstance == null) {
                        SimCardTest.currentInstance = new SimCardTest(this, null);
                    }
                    testCaseInstance = SimCardTest.currentInstance;
                    break;
                case 46:
                    if (WifiTestCase.instance == null) {
                        WifiTestCase.instance = new WifiTestCase(this, null);
                    }
                    testCaseInstance = WifiTestCase.instance;
                    break;
                case 47:
                    if (MobileDataTestCase.instance == null) {
                        MobileDataTestCase.instance = new MobileDataTestCase(this, null);
                    }
                    testCaseInstance = MobileDataTestCase.instance;
                    break;
                case 48:
                    if (CallTest.instance == null) {
                        CallTest.instance = new CallTest(this, null);
                    }
                    testCaseInstance = CallTest.instance;
                    break;
                case 49:
                    if (EsimTestCase.instance == null) {
                        EsimTestCase.instance = new EsimTestCase(this, null);
                    }
                    testCaseInstance = EsimTestCase.instance;
                    break;
                case 50:
                    if (SensorTestCase.lightInstance == null) {
                        SensorTestCase.lightInstance = new SensorTestCase(this, null, 0);
                    }
                    testCaseInstance = SensorTestCase.lightInstance;
                    break;
                case 51:
                    if (MagneticSensorTest.instance == null) {
                        MagneticSensorTest.instance = new MagneticSensorTest(this, null);
                    }
                    testCaseInstance = MagneticSensorTest.instance;
                    break;
                case 52:
                    if (AccelerometerTest.instance == null) {
                        AccelerometerTest.instance = new AccelerometerTest(this, null);
                    }
                    testCaseInstance = AccelerometerTest.instance;
                    break;
                case 53:
                    if (GyroscopeTestCase.instance == null) {
                        GyroscopeTestCase.instance = new GyroscopeTestCase(this, null);
                    }
                    testCaseInstance = GyroscopeTestCase.instance;
                    break;
                case 54:
                    if (ProximitySensorTest.instance == null) {
                        ProximitySensorTest.instance = new ProximitySensorTest(this, null);
                    }
                    testCaseInstance = ProximitySensorTest.instance;
                    break;
                case 55:
                    if (SensorTestCase.pressureInstance == null) {
                        SensorTestCase.pressureInstance = new SensorTestCase(this, null, 1);
                    }
                    testCaseInstance = SensorTestCase.pressureInstance;
                    break;
                case 56:
                    if (VibrateTestCase.instance == null) {
                        VibrateTestCase.instance = new VibrateTestCase(this, null);
                    }
                    testCaseInstance = VibrateTestCase.instance;
                    break;
                case 57:
                    if (FingerprintTestCase.instance == null) {
                        FingerprintTestCase.instance = new FingerprintTestCase(this, null);
                    }
                    testCaseInstance = FingerprintTestCase.instance;
                    break;
                case 58:
                    if (FaceIdTest.instance == null) {
                        FaceIdTest.instance = new FaceIdTest(this, null);
                    }
                    testCaseInstance = FaceIdTest.instance;
                    break;
                case 59:
                    if (DiagnosticTestCase.lidarTest == null) {
                        DiagnosticTestCase.lidarTest = new DiagnosticTestCase(this, null, 20);
                    }
                    testCaseInstance = DiagnosticTestCase.lidarTest;
                    break;
                case 60:
                    if (PortTestCase.usbTest == null) {
                        PortTestCase.usbTest = new PortTestCase(this, null, 1);
                    }
                    testCaseInstance = PortTestCase.usbTest;
                    break;
                case 61:
                    if (HardwarePortTestCase.headsetInstance == null) {
                        HardwarePortTestCase.headsetInstance = new HardwarePortTestCase(this, null, 0);
                    }
                    testCaseInstance = HardwarePortTestCase.headsetInstance;
                    break;
                case 62:
                    if (DeviceTest.sdCardPortTest == null) {
                        DeviceTest.sdCardPortTest = new DeviceTest(this, null, 5);
                    }
                    testCaseInstance = DeviceTest.sdCardPortTest;
                    break;
                case 63:
                    if (PortTestCase.chargerTest == null) {
                        PortTestCase.chargerTest = new PortTestCase(this, null, 0);
                    }
                    testCaseInstance = PortTestCase.chargerTest;
                    break;
                case 64:
                    // OsUpdateTest keeps its two instances behind companion accessors instead of
                    // fields, but follows the same create-if-null pattern.
                    if (OsUpdateTest.Companion.getSoftwareInstance() == null) {
                        OsUpdateTest.Companion.setSoftwareInstance(new OsUpdateTest(this, null, 1));
                    }
                    testCaseInstance = OsUpdateTest.Companion.getSoftwareInstance();
                    break;
                case 65:
                    if (OsUpdateTest.Companion.getSecurityInstance() == null) {
                        OsUpdateTest.Companion.setSecurityInstance(new OsUpdateTest(this, null, 0));
                    }
                    testCaseInstance = OsUpdateTest.Companion.getSecurityInstance();
                    break;
                case 66:
                    if (DeviceTest.uptimeTest == null) {
                        DeviceTest.uptimeTest = new DeviceTest(this, null, 19);
                    }
                    testCaseInstance = DeviceTest.uptimeTest;
                    break;
                case 67:
                    if (DeviceTest.sleepTimeTest == null) {
                        DeviceTest.sleepTimeTest = new DeviceTest(this, null, 12);
                    }
                    testCaseInstance = DeviceTest.sleepTimeTest;
                    break;
                case 68:
                    if (DeviceTest.ramTest == null) {
                        DeviceTest.ramTest = new DeviceTest(this, null, 0);
                    }
                    testCaseInstance = DeviceTest.ramTest;
                    break;
                case 69:
                    if (DeviceTest.storageTest == null) {
                        DeviceTest.storageTest = new DeviceTest(this, null, 16);
                    }
                    testCaseInstance = DeviceTest.storageTest;
                    break;
                case 70:
                    if (DeviceTestCase.applicationsTest == null) {
                        DeviceTestCase.applicationsTest = new DeviceTestCase(this, null, 2);
                    }
                    testCaseInstance = DeviceTestCase.applicationsTest;
                    break;
                case 71:
                    if (DiagnosticTestCase.malwareTest == null) {
                        DiagnosticTestCase.malwareTest = new DiagnosticTestCase(this, null, 21);
                    }
                    testCaseInstance = DiagnosticTestCase.malwareTest;
                    break;
                case 72:
                    if (DeviceTest.softwareCrashesTest == null) {
                        DeviceTest.softwareCrashesTest = new DeviceTest(this, null, 13);
                    }
                    testCaseInstance = DeviceTest.softwareCrashesTest;
                    break;
                case 73:
                    if (DeviceTest.settingsTest == null) {
                        DeviceTest.settingsTest = new DeviceTest(this, null, 10);
                    }
                    testCaseInstance = DeviceTest.settingsTest;
                    break;
                case 74:
                    if (DeviceTest.systemCrashesTest == null) {
                        DeviceTest.systemCrashesTest = new DeviceTest(this, null, 17);
                    }
                    testCaseInstance = DeviceTest.systemCrashesTest;
                    break;
                case 75:
                    if (DeviceTestCase.batteryTest == null) {
                        DeviceTestCase.batteryTest = new DeviceTestCase(this, null, 5);
                    }
                    testCaseInstance = DeviceTestCase.batteryTest;
                    break;
                case 76:
                    if (BatteryStressTest.singleton == null) {
                        BatteryStressTest.singleton = new BatteryStressTest(this, null);
                    }
                    testCaseInstance = BatteryStressTest.singleton;
                    break;
                case 77:
                    if (DeviceTestCase.batteryOptimizationTest == null) {
                        DeviceTestCase.batteryOptimizationTest = new DeviceTestCase(this, null, 4);
                    }
                    testCaseInstance = DeviceTestCase.batteryOptimizationTest;
                    break;
                case 78:
                    if (DeviceTestCase.backCoverTest == null) {
                        DeviceTestCase.backCoverTest = new DeviceTestCase(this, null, 3);
                    }
                    testCaseInstance = DeviceTestCase.backCoverTest;
                    break;
                case 79:
                    if (DeviceTest.screenConditionTest == null) {
                        DeviceTest.screenConditionTest = new DeviceTest(this, null, 8);
                    }
                    testCaseInstance = DeviceTest.screenConditionTest;
                    break;
                case 80:
                    if (DeviceTestCase.bodyShapeTest == null) {
                        DeviceTestCase.bodyShapeTest = new DeviceTestCase(this, null, 6);
                    }
                    testCaseInstance = DeviceTestCase.bodyShapeTest;
                    break;
                case 81:
                    if (DeviceTest.wdiTest == null) {
                        DeviceTest.wdiTest = new DeviceTest(this, null, 21);
                    }
                    testCaseInstance = DeviceTest.wdiTest;
                    break;
                case 82:
                    if (DeviceTestCase.deviceGradeTest == null) {
                        DeviceTestCase.deviceGradeTest = new DeviceTestCase(this, null, 20);
                    }
                    testCaseInstance = DeviceTestCase.deviceGradeTest;
                    break;
                case 83:
                    if (DeviceTest.salesBoxContentTest == null) {
                        DeviceTest.salesBoxContentTest = new DeviceTest(this, null, 7);
                    }
                    testCaseInstance = DeviceTest.salesBoxContentTest;
                    break;
                case 84:
                    if (DiagnosticTestCase.freeTextTest == null) {
                        DiagnosticTestCase.freeTextTest = new DiagnosticTestCase(this, null, 3);
                    }
                    testCaseInstance = DiagnosticTestCase.freeTextTest;
                    break;
                case 85:
                    if (DeviceTest.usbTest == null) {
                        DeviceTest.usbTest = new DeviceTest(this, null, 18);
                    }
                    testCaseInstance = DeviceTest.usbTest;
                    break;
                case 86:
                    if (DiagnosticTestCase.headsetTest == null) {
                        DiagnosticTestCase.headsetTest = new DiagnosticTestCase(this, null, 18);
                    }
                    testCaseInstance = DiagnosticTestCase.headsetTest;
                    break;
                case 87:
                    if (DeviceTest.sdCardTest == null) {
                        DeviceTest.sdCardTest = new DeviceTest(this, null, 6);
                    }
                    testCaseInstance = DeviceTest.sdCardTest;
                    break;
                case 88:
                    if (DeviceTestCase.chargerTest == null) {
                        DeviceTestCase.chargerTest = new DeviceTestCase(this, null, 17);
                    }
                    testCaseInstance = DeviceTestCase.chargerTest;
                    break;
                case 89:
                    if (AccessoryTestCase.instance == null) {
                        AccessoryTestCase.instance = new AccessoryTestCase(this, null);
                    }
                    testCaseInstance = AccessoryTestCase.instance;
                    break;
                case 90:
                    if (DeviceTestCase.applePencilTest == null) {
                        DeviceTestCase.applePencilTest = new DeviceTestCase(this, null, 1);
                    }
                    testCaseInstance = DeviceTestCase.applePencilTest;
                    break;
                case 91:
                    if (DeviceTest.simToolTest == null) {
                        DeviceTest.simToolTest = new DeviceTest(this, null, 11);
                    }
                    testCaseInstance = DeviceTest.simToolTest;
                    break;
                case 92:
                    if (DiagnosticTestCase.manualTest == null) {
                        DiagnosticTestCase.manualTest = new DiagnosticTestCase(this, null, 22);
                    }
                    testCaseInstance = DiagnosticTestCase.manualTest;
                    break;
                case 93:
                    if (DeviceTestCase.wirelessChargerTest == null) {
                        DeviceTestCase.wirelessChargerTest = new DeviceTestCase(this, null, 0);
                    }
                    testCaseInstance = DeviceTestCase.wirelessChargerTest;
                    break;
                case 94:
                    if (DiagnosticTestCase.networkSpeedTest == null) {
                        DiagnosticTestCase.networkSpeedTest = new DiagnosticTestCase(this, null, 26);
                    }
                    testCaseInstance = DiagnosticTestCase.networkSpeedTest;
                    break;
                case 95:
                    if (DiagnosticTestCase.memorySpeedTest == null) {
                        DiagnosticTestCase.memorySpeedTest = new DiagnosticTestCase(this, null, 23);
                    }
                    testCaseInstance = DiagnosticTestCase.memorySpeedTest;
                    break;
                case 96:
                    if (DiagnosticTestCase.internalStorageSpeedTest == null) {
                        DiagnosticTestCase.internalStorageSpeedTest = new DiagnosticTestCase(this, null, 19);
                    }
                    testCaseInstance = DiagnosticTestCase.internalStorageSpeedTest;
                    break;
                case 97:
                    if (DeviceTestCase.externalStorageSpeedTest == null) {
                        DeviceTestCase.externalStorageSpeedTest = new DeviceTestCase(this, null, 29);
                    }
                    testCaseInstance = DeviceTestCase.externalStorageSpeedTest;
                    break;
                case 98:
                    if (DeviceTestCase.cpuSpeedTest == null) {
                        DeviceTestCase.cpuSpeedTest = new DeviceTestCase(this, null, 7);
                    }
                    testCaseInstance = DeviceTestCase.cpuSpeedTest;
                    break;
                case 99:
                    if (DiagnosticTestCase.frontCameraChipTest == null) {
                        DiagnosticTestCase.frontCameraChipTest = new DiagnosticTestCase(this, null, 4);
                    }
                    testCaseInstance = DiagnosticTestCase.frontCameraChipTest;
                    break;
                case 100:
                    if (DeviceTest.rearCameraChipTest == null) {
                        DeviceTest.rearCameraChipTest = new DeviceTest(this, null, 1);
                    }
                    testCaseInstance = DeviceTest.rearCameraChipTest;
                    break;
                case 101:
                    if (DiagnosticTestCase.flashChipTest == null) {
                        DiagnosticTestCase.flashChipTest = new DiagnosticTestCase(this, null, 2);
                    }
                    testCaseInstance = DiagnosticTestCase.flashChipTest;
                    break;
                case 102:
                    if (DeviceTestCase.chargerChipTest == null) {
                        DeviceTestCase.chargerChipTest = new DeviceTestCase(this, null, 16);
                    }
                    testCaseInstance = DeviceTestCase.chargerChipTest;
                    break;
                case 103:
                    if (DiagnosticTestCase.microphoneChipTest == null) {
                        DiagnosticTestCase.microphoneChipTest = new DiagnosticTestCase(this, null, 24);
                    }
                    testCaseInstance = DiagnosticTestCase.microphoneChipTest;
                    break;
                case 104:
                    if (DiagnosticTestCase.fingerprintChipTest == null) {
                        DiagnosticTestCase.fingerprintChipTest = new DiagnosticTestCase(this, null, 1);
                    }
                    testCaseInstance = DiagnosticTestCase.fingerprintChipTest;
                    break;
                case 105:
                    if (HardwarePortTestCase.nfcInstance == null) {
                        HardwarePortTestCase.nfcInstance = new HardwarePortTestCase(this, null, 1);
                    }
                    testCaseInstance = HardwarePortTestCase.nfcInstance;
                    break;
                case 106:
                    if (DeviceTest.screenScratchTest == null) {
                        DeviceTest.screenScratchTest = new DeviceTest(this, null, 9);
                    }
                    testCaseInstance = DeviceTest.screenScratchTest;
                    break;
                // An ordinal outside 0 to 106 logs an error and returns with testCaseController
                // null. This skips both the test-set lookup and the ExitActivity handoff, so
                // onPostCreate and onResume run but loadConfiguredUi does nothing.
                default:
                    Logger2.error("TestCaseUtils", "getNewTestCaseByType()", "Unknown test case ID: " + testCase);
                    testCaseController = null;
                    return;
            }
            // This return skips the test-set branch, so a test case launch does not reach the
            // ExitActivity handoff even when TEST_SET_ID is also present.
            testCaseController = testCaseInstance;
            return;
        }

        // Index of the test set type in the test set switch mapping
        int testSetIndex = -1;
        // When testSet is null the index keeps its -1 start value.
        if (testSet != null) {
            // The test set ordinal is mapped to ordinal + 1 first. Only mapped values 5 to 8 (the
            // buttons, connectivity, sensors and connectors sets) select a controller. These are
            // existing static instances, not created here, and can be null.
            testSetIndex = testSet.ordinal() + 1;
        }
        TestCaseController testSetController = null;
        // Any index other than 5 to 8, including -1, logs an error and leaves the controller null.
        // Example: a test set with ordinal 6 maps to 7 and takes the sensors instance.
        switch (testSetIndex) {
            case 5:
                testSetController = GroupTestCase.buttonsInstance;
                break;
            case 6:
                testSetController = GroupTestCase.connectivityInstance;
                break;
            case 7:
                testSetController = GroupTestCase.sensorsInstance;
                break;
            case 8:
                testSetController = GroupTestCase.connectorsInstance;
                break;
            default:
                Logger2.error("TestSetUtils", "getNewTestSetByType()", "Unknown test set ID: " + testSet);
                break;
        }
        testCaseController = testSetController;

        // With no controller, either because nothing matched or because the static group instance
        // is null, the activity sets closingRestore and starts ExitActivity. It does not finish
        // itself here; the later lifecycle methods check closingRestore and do nothing.
        if (testCaseController == null) {
            String logTag = getLocalClassName();
            // getLocalClassName gives the subclass name relative to the package, so the log shows
            // which test activity is closing.
            Logger2.debug(logTag, "onCreate", "close restoring app");
            closingRestore = true;
            startActivity(new Intent(this, ExitActivity.class));
        }
    }

    /**
     * Needs the toolbar from the base layout, so it must run after setContentView. The title comes
     * from the test case name, else the test set name, else stays unchanged; onResume later
     * replaces it with the localized name from the enum. The title is set before
     * setSupportActionBar, and AppCompat then carries it onto the toolbar.
     */
    public final void setupToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        String tag = logTag;
        if (myToolbar == null) {
            Logger2.warn(tag + " " + logSuffix, "setupToolbar()", "Provided toolbar was null.");
            return;
        }

        if (testCaseName != null) {
            setTitle(testCaseName);
        } else if (testSetName != null) {
            setTitle(testSetName);
        }

        setSupportActionBar(myToolbar);

        ActionBar oleActionBar = getSupportActionBar();
        // Without an action bar the up arrow is not shown and only a warning is logged.
        if (oleActionBar != null)
            oleActionBar.setDisplayHomeAsUpEnabled(true);
        else
            Logger2.warn(tag + " " + logSuffix, "setupToolbar()", "Could not get action bar with method: getSupportActionBar()");
    }

    /**
     * Attaches the controller the first time a post-create runs. It loads the UI only when the
     * permission gate returns an empty message. With a non-empty message the UI is not loaded
     * here, and onResume starts the permission check instead.
     */
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (closingRestore)
            return;

        if (testCaseController != null) {
            if (!nextStarted) {
                nextStarted = true;
                testCaseController.attach(this);
            }
        }

        // The gate receives testCase, which is null for test-set runs. An empty string means
        // nothing is outstanding; any text blocks loading here.
        String statusMessage = TestPermissionGate.getStatusMessage(this, testCase);
        if (statusMessage.length() > 0)
            return;

        loadConfiguredUi();
    }

    /**
     * Same sequence as the single-argument overload, for the persistable variant. Both share
     * nextStarted, so attach still happens at most once.
     */
    @Override
    public final void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);

        if (closingRestore)
            return;

        if (testCaseController != null) {
            if (!nextStarted) {
                nextStarted = true;
                testCaseController.attach(this);
            }
        }

        String statusMessage = TestPermissionGate.getStatusMessage(this, testCase);
        if (statusMessage.length() > 0)
            return;

        loadConfiguredUi();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Returning true makes the inflated toolbar menu, including the help item, visible.
        return true;
    }

    /**
     * When the gate reports missing permissions, it starts the check with a callback task and
     * returns before touching the controller or the UI. Otherwise it asks the gate again. If a
     * gate dialog owned by this activity is still showing, it dismisses the dialog and clears both
     * static references, so no leftover dialog remains once nothing is outstanding.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (closingRestore)
            return;

        String statusMessage = TestPermissionGate.getStatusMessage(this, testCase);
        if (statusMessage.length() > 0) {
            TestPermissionGate.runCheck(statusMessage, getPackageName(), this, new ObjectTask(this, 6));
            return;
        } else if (TestPermissionGate.getStatusMessage(this, testCase).length() == 0) {
            Dialog dialog = TestPermissionGate.dialog;
            // The owner check limits the dismissal to a dialog created for this activity; a dialog
            // shown for another activity is left alone.
            if (dialog != null && dialog.isShowing() && Objects.equals(TestPermissionGate.dialog != null ? TestPermissionGate.dialog.getOwnerActivity() : null, this)) {
                if (TestPermissionGate.dialog != null)
                    TestPermissionGate.dialog.dismiss();

                TestPermissionGate.dialog = null;
                TestPermissionGate.dialogHolder = null;
            }
        }

        // The controller, if there is one, resumes before the UI is reloaded from its current
        // state, and the title is set last.
        if (testCaseController != null)
            testCaseController.release();
        loadConfiguredUi();
        // The localized enum name replaces the title taken from the extras in setupToolbar, and a
        // test case wins over a test set.
        if (testCase != null) {
            setTitle(DeviceUtils.getTestCaseName(testCase, this));
        } else if (testSet != null) {
            setTitle(TestSuiteUtils.getName(this, testSet));
        }

        // Shrinks the test icon on short windows. The ratio is window height over 140 dp in
        // pixels. At density 3.0 the image height is 420 px: a 2000 px window gives about 4.76,
        // above 4.32 but at most 4.8, so the icon becomes 60 dp (180 px). An 1800 px window gives
        // about 4.29, so the icon becomes 36 dp. Above 4.8 the icon keeps its layout size.
        View testIconView = findViewById(R.id.test_case_icon_image_view);
        if (testIconView != null) {

            // Uses the bounds of the current window rather than the physical display, so in split
            // screen or multi-window mode the window's own height counts.
            Rect bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).getBounds();
            Point point = new Point(bounds.width(), bounds.height());
            Logger2.debug(logTag + " " + logSuffix, "setTestIconVisibility()", "Screen size (px): " + point.y + "x" + point.x);
            int imageHeight = this.dpToPx(140);
            Logger2.debug(logTag + " " + logSuffix, "setTestIconVisibility()", "Ratio of screen height and image height: " + (point.y / (float) imageHeight));
            double baseline = point.y / (float) imageHeight;
            if (baseline <= 4.32) {
                ViewGroup.LayoutParams params = testIconView.getLayoutParams();
                params.width = dpToPx(36);
                params.height = dpToPx(36);
                testIconView.setLayoutParams(params);
            } else if (baseline <= 4.8) {
                ViewGroup.LayoutParams params = testIconView.getLayoutParams();
                params.width = dpToPx(60);
                params.height = dpToPx(60);
                testIconView.setLayoutParams(params);
            }
        }
    }

    /**
     * Truncates toward zero instead of rounding: 36 dp at density 2.625 is 94.5, returned as 94.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }

    /**
     * Does nothing without a controller. It reads the controller's current state and pushes it
     * through the setters. Null strings and -1 for the progress and space values are treated as
     * absent and leave the screen as it was. The result buttons are wired last, and only when the
     * controller reports a finished test, so a resume after the test has finished shows them
     * again.
     */
    public final void loadConfiguredUi() {
        if (testCaseController == null)
            return;

        // Once setCurrentInstructions has stored a text, that text wins over getTestUrl. The first
        // call stores what it shows, so later reloads repeat that text unless something replaces
        // it.
        if (testSetInstructions.length() == 0)
            setCurrentInstructions(testCaseController.getTestUrl());
        else
            setCurrentInstructions(testSetInstructions);

        // The getTestId text goes through setTestInstructions, which also resets the status
        // indicator to 0.
        setTestInstructions(testCaseController.getTestId());

        // Any value other than -1, including 0, is shown as progress.
        int testProgress = testCaseController.getSimCardIndex();
        if (testProgress != -1) {
            setProgress2(testProgress);
        }

        String testTitle = testCaseController.getTestName();
        if (testTitle != null) {
            setHelpTitle(testTitle);
        }

        String testDescription = testCaseController.getTestDescription();
        if (testDescription != null) {
            setHelpDescription(testDescription);
        }

        String testTip = testCaseController.getTestTarget();
        if (testTip != null) {
            setHelpTips(testTip);
        }

        // -1 means no space value; any other value is posted as the result area height.
        int testSpace = testCaseController.getSensorTypeIndex();
        if (testSpace != -1) {
            setResultSpace(testSpace);
        }

        if (testCaseController.isTestFinished()) {
            listenToResultButtons(testCaseController.getTestResultInfo(),
                    testCaseController.getTestResultFlag(),
                    testCaseController.getTestPassedFlag(),
                    testCaseController.getTestSkippedFlag());
        }
    }

    /**
     * With a parent given, inflate attaches the layout and returns baseFrameLayout itself, so the
     * search covers the whole frame. Only the first action view found is kept; later inflations do
     * not replace it.
     */
    public final void inflateActionView(int layoutId) {
        View root = getLayoutInflater().inflate(layoutId, baseFrameLayout);
        if (actionView == null) {
            actionView = root.findViewById(R.id.action_view_layout);
        }
    }

    /**
     * True for the seven display test types and the three front camera types. These tests watch
     * window layout changes in onCreate and record screen resolution and orientation when they
     * finish on a foldable.
     */
    public final boolean isDisplayTest() {
        TestCaseType[] cameraTests = {
                TestCaseType.TC_FRONT_CAMERA,
                TestCaseType.TC_FRONT_CAMERA_VIDEO,
                TestCaseType.TC_FRONT_CAMERA_AUTO_FOCUS
        };

        return testCase == TestCaseType.TC_DISPLAY_MULTITOUCH ||
                testCase == TestCaseType.TC_DISPLAY_TOUCH ||
                testCase == TestCaseType.TC_DISPLAY_COLORS ||
                testCase == TestCaseType.TC_DISPLAY_BAD_PIXELS ||
                testCase == TestCaseType.TC_DISPLAY_FORCE_TOUCH ||
                testCase == TestCaseType.TC_DISPLAY_BURNED ||
                testCase == TestCaseType.TC_DISPLAY_PINCH ||
                CollectionUtil.contains(SetUtils.setOf(cameraTests), testCase);
    }

    /**
     * Runs only for configuration changes the activity handles itself, where it is not recreated.
     * So the locale is applied again here and the localized title refreshed.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLocale();

        if (testCase != null) {
            setTitle(DeviceUtils.getTestCaseName(testCase, this));
        } else if (testSet != null) {
            setTitle(TestSuiteUtils.getName(this, testSet));
        }
    }

    /**
     * detach runs against the static controller, which later activities of the same test type
     * reuse. The sensor release follows, and the foldable job is cancelled last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (testCaseController != null)
            testCaseController.detach();

        // The shared sensor listeners are released on every destroy, whether or not a controller existed.
        SensorOrchestrator.release();

        if (foldableJob != null)
            foldableJob.cancel(null);
    }

    /**
     * Home, the up arrow, closes help first if it is open. Otherwise the first press marks the
     * finish as requested and tells the controller the test stopped; later presses are ignored,
     * and home returns true without calling super. The help item closes help when it is showing
     * and otherwise opens a fresh help view, then falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger2.debug(logTag, "onOptionsItemSelected()", "item = " + item);

        int id = item.getItemId();
        String tag = logTag;
        if (id == android.R.id.home) {
            Logger2.debug(tag, "onOptionsItemSelected()", "Navigating back.");
            if (isHelpShowing()) {
                hideHelpView(false);
            } else if (!finishRequested) {
                finishRequested = true;
                testCaseController.onTestStopped();
            }

            return true;

        } else if (id == R.id.buttonHelp) {
            if (!isHelpShowing()) {
                Logger2.debug(tag, "onOptionsItemSelected()", "Setting up help instructions.");
                // With attachToRoot false, inflate returns the help layout itself, which is then
                // added explicitly. helpView points at the new view, so the setters below apply to
                // it.
                helpView = getLayoutInflater()
                        .inflate(R.layout.help_layout, baseCoordinatorLayout, false);
                baseCoordinatorLayout.addView(helpView);
                // The stored texts are replayed after the click listener so the new view gets the
                // latest title, description and tips.
                setResultClickListener(new ClickHandler(this, 3));
                setHelpTitle(helpTitle);
                setHelpDescription(helpDescription);
                setHelpTips(helpTips);
            } else {
                hideHelpView(false);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Consumes the back key with the same rule as the up arrow: close help first, otherwise stop
     * the test once. Other keys go to super. Because finishRequested is shared with markFinished,
     * back is ignored once a finish has been requested.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);

        if (isHelpShowing()) {
            hideHelpView(false);
        } else if (!finishRequested) {
            finishRequested = true;
            testCaseController.onTestStopped();
        }

        return true;
    }

    /**
     * Ignored when the text is null or when no single test case is set, as in test-set runs.
     * Otherwise it shows the text, stores it in testSetInstructions for loadConfiguredUi, and
     * resets progress to 0.
     */
    public final void setCurrentInstructions(String instructions) {
        if (instructions != null && testCase != null) {
            setTestCaseInstructions2(instructions);
            testSetInstructions = instructions;
            setProgress2(0);
        }
    }

    /**
     * Logs the text. Non-null text is handed with the activity to a runnable on the UI thread;
     * null is logged and dropped.
     */
    public final void setTestCaseInstructions2(String instructions) {
        Logger2.debug(logTag, "setTestCaseInstructions()", "instructions = " + instructions);
        if (instructions != null)
            runOnUiThread(
                    new ActivityStringRunnable(
                            this,
                            instructions,
                            0
                    )
            );
    }

    /**
     * Logs the text, then sends non-null text to the UI thread like setTestCaseInstructions2 but
     * with a different runnable argument.
     */
    public final void setAdditionalInstructions(String instructions) {
        Logger2.debug(logTag, "setAdditionalTestCaseInstructions()", "instructions = " + instructions);
        if (instructions != null)
            runOnUiThread(
                    new ActivityStringRunnable(
                            this,
                            instructions,
                            2
                    )
            );
    }

    /**
     * Shows the text and resets the status indicator to 0 together; null leaves both unchanged.
     */
    public final void setTestInstructions(String instructions) {
        if (instructions != null) {
            showInstructions(instructions);
            updateTestStatus(0);
        }
    }

    /**
     * Posts non-null text to the UI thread, so controllers may call it from worker threads.
     */
    public final void showInstructions(String instructions) {
        if (instructions != null)
            runOnUiThread(
                    new ActivityStringRunnable(
                            this,
                            instructions,
                            1
                    )
            );
    }

    /**
     * Turns a File into an attachment and a JSONObject into a JSON attachment under the given key.
     * Any other non-null type leaves data null, which sendResult ignores, and a null result sends
     * nothing.
     */
    public final void sendResultObject(ResultType key, Object result) {
        if (result != null) {
            TestCaseData data = null;
            if (result instanceof File testCaseData) {
                data = AttachmentFactory.createAttachment(this, key, testCaseData);
            } else if (result instanceof JSONObject) {
                data = AttachmentFactory.createFromJson(key, (JSONObject) result);
            }

            sendResult(data);
        }
    }

    /**
     * Wraps the issue in TestCaseDataValue, serializes it to JSON and sends it as a RESULT_JSON
     * attachment. Unlike createIssue, it does not touch testCaseResults.
     */
    public final void sendTestCaseResult(TestCaseIssueData data) {
        TestCaseDataValue value = new TestCaseDataValue(data);
        sendResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, JsonUtil.toJson(value)));
    }

    /**
     * Null data is dropped. Otherwise the data is appended to testCaseStatus, which exists only
     * for single test case runs.
     */
    public final void sendResult(TestCaseData data) {
        if (data == null)
            return;

        testCaseStatus.addData(data);
    }

    /**
     * Forwards the height to the UI thread. loadConfiguredUi calls it with the controller's value
     * unless that value is -1.
     */
    public final void setResultSpace(int height) {
        runOnUiThread(new ActivityIntRunnable(this, height, 4));
    }

    /**
     * Completes the status and hands off to the main looper. Without testCaseStatus, as in
     * test-set runs, it only logs. It sets result, message, source and progress 100, adds every
     * recorded issue and copies the controller's isEnabled into stop-on-failure.
     */
    public final void finishTestCase2(TestCaseResult result, String message, ResultSource source) {
        String tag = logTag;
        Logger2.info(tag + " " + logSuffix, "testCaseFinished");
        if (testCaseStatus == null) {
            Logger2.info(tag + " " + logSuffix, "testCaseFinished mTestCaseStatus is null");
            return;
        }

        // Display tests on supported foldables with API 30 or later also record the window size
        // and orientation. The extra data object is created when the status has none yet.
        if (isDisplayTest() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (FoldableMonitor.isSupported(getBaseContext())) {
                Rect currentResolution = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).getBounds();
                Logger2.log("screenResolution" + currentResolution.width() + " " + currentResolution.height());
                CaseData data = testCaseStatus.extraData;
                if (data == null) {
                    data = new CaseData(0);
                }
                // Example: a 1080 by 2400 window gives "1080x2400". Orientation is HORIZONTAL only
                // for landscape and VERTICAL otherwise, including an undefined orientation.
                data.screenResolution = currentResolution.width() + "x" + currentResolution.height();
                data.orientation =
                        getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "HORIZONTAL" : "VERTICAL";
                testCaseStatus.extraData = data;
            }
        }

        testCaseStatus.setStatusType(result);
        testCaseStatus.setResultMessage(message);
        testCaseStatus.setResultSourceType(source);
        testCaseStatus.setProgress(100);

        for (TestCaseIssueData data : testCaseResults.values()) {
            testCaseStatus.addIssue(data);
        }

        testCaseStatus.setStopOnFailure(testCaseController.isEnabled());
        // Posting instead of calling runOnUiThread moves the final step to a later turn of the
        // main loop, even when this runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new ActivityRunnable(this, 0));
    }

    /**
     * Runs the finish runnable on the UI thread at most once. finishRequested is shared with back
     * and home, so whichever comes first wins.
     */
    public final void markFinished(TestCaseResult result) {
        if (!finishRequested) {
            finishRequested = true;
            runOnUiThread(new ResultRunnable(5, this, result));
        }
    }

    /**
     * Progress does not move backwards: a non-zero value at or below the stored one is ignored,
     * while 0 passes as a reset. Values above 100 are dropped. Example: at 40, 30 does nothing, 60
     * stores 60 and notifies the controller, and 0 resets to 0.
     */
    public final void setTestProgress(int progress) {
        if (progress != 0 && testCaseStatus.getProgress() >= progress)
            return;

        if (progress <= 100) {
            testCaseStatus.setProgress(progress);
            if (testCaseController != null) {
                testCaseController.onStatusUpdated(testCaseStatus);
            }
        }
    }

    /**
     * Logs the three flags and applies them on the UI thread, in retry, fail, pass order.
     */
    public final void setButtonsEnabled(boolean retryEnabled, boolean failEnabled, boolean passEnabled) {
        String message = "retryButtonEnabled = " + retryEnabled + ", failureButtonEnabled = " + failEnabled + ", passedButtonEnabled = " + passEnabled;
        Logger2.debug(logTag, "setButtonsEnabled()", message);
        runOnUiThread(new ButtonLayoutTask(this, retryEnabled, failEnabled, passEnabled, 0));
    }

    public final void updateTestStatus(int status) {
        runOnUiThread(new ActivityIntRunnable(this, status, 5));
    }

    /**
     * Stores the listener, posts the listener hookup, then passes the three flags to
     * setButtonsEnabled by position. The first becomes the retry state, the second the fail state
     * and the third the pass state. Every test except vibrate also gets one more UI update with
     * the value 0.
     */
    public final void listenToResultButtons(ResultListener2 resultListener, boolean failureEnabled, boolean retryEnabled, boolean passedEnabled) {
        String message = "retryEnabled = " + failureEnabled + ", failureEnabled = " + retryEnabled + ", passedEnabled = " + passedEnabled;
        Logger2.debug(logTag, "listenToResultButtons()", message);
        this.resultListener = resultListener;
        runOnUiThread(new ActivityRunnable(this, 2));
        setButtonsEnabled(failureEnabled, retryEnabled, passedEnabled);
        if (testCase != TestCaseType.TC_VIBRATE) {
            runOnUiThread(new ActivityIntRunnable(this, 0, 2));
        }
    }

    /**
     * Relaunches the given activity's own Intent with NEW_TASK and a RELAUNCH extra, unless that
     * activity is finishing. getIntent returns the activity's Intent object, so the flag and the
     * extra stay on it afterwards.
     */
    public final void resumeActivity(TestBaseActivity activity) {
        Logger2.debug(logTag, "resumeActivity()", "activity = " + activity.logTag);
        if (!activity.isFinishing()) {
            Intent intent = activity.getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("RELAUNCH", true);
            startActivity(intent);
        }
    }

    /**
     * Synchronized, so the empty check and the insert act as one step against other
     * queueInstructions calls. A text that goes into an empty queue is shown at once with progress
     * reset to 0, and is also kept in pendingInstructions if no action view exists yet. Later
     * texts are only queued under new UUIDs, in arrival order.
     */
    public final synchronized void queueInstructions(String instructions) {
        UUID id = UUID.randomUUID();
        if (pendingInstructionQueue.isEmpty()) {
            if (actionView == null) {
                pendingInstructions = instructions;
            }
            setTestCaseInstructions2(instructions);
            setProgress2(0);
        }

        pendingInstructionQueue.put(id, instructions);
    }

    /**
     * Resizes the result button area to fit the space given in pixels. A space of 0, or 160 px and
     * more, keeps the default layout. Otherwise the space is turned into dp and one of four size
     * tiers is chosen. A missing selections layout, missing layout params or a missing button is
     * logged, and nothing changes.
     */
    public final void updateResultSelectionLayout(int space) {
        if (selectionsLayout == null) {
            selectionsLayout = findViewById(R.id.selections_layout);
        }
        Context context = getApplicationContext();
        MaterialButton passedButton = passButton;
        MaterialButton retriedButton = retryButton;
        MaterialButton failedButton = failButton;
        View topSpace = topSpacer;
        View bottomSpace = bottomSpacer;

        String tc = testCaseName != null ? testCaseName : testSetName;
        Logger2.debug("LayoutUtils", "updateResultSelectionLayout()", "TestCase: " + tc + " space = " + space);
        if (selectionsLayout == null) {
            Logger2.warn("LayoutUtils", "updateResultSelectionLayout()", "selections_layout is NULL");
        } else {
            ViewGroup.LayoutParams layoutParams = selectionsLayout.getLayoutParams();
            if (layoutParams == null) {
                Logger2.warn("LayoutUtils", "updateResultSelectionLayout()", "LayoutParams is NULL");
            } else if (passedButton != null && retriedButton != null && failedButton != null) {
                float displayDensity = context.getResources().getDisplayMetrics().density;

                // The result button dimension converted back to dp. It caps the button height of
                // the largest tier.
                int staticButtonHeight = CompatHelpers.roundFloat(
                        context.getResources().getDimensionPixelSize(R.dimen.result_button_height) / displayDensity
                );

                int buttonHeight;
                int iconSize;
                int horizontalMargin;
                int bottomMargin;
                int spacerHeight;
                int spaceDp;

                // The 160 limit is in pixels while the tiers compare dp. Example at density 2.0:
                // 150 px is 75 dp, which selects the third tier with 65 dp buttons (130 px), 34 dp
                // icons, an 8 dp bottom margin (16 px) and 36 dp spacers (72 px).
                if (space < 160 && space != 0) {

                    spaceDp = CompatHelpers.roundFloat(space / displayDensity);

                    if (spaceDp <= 10) {
                        buttonHeight = 50;
                        iconSize = 28;
                        horizontalMargin = 12;
                        bottomMargin = 4;
                        spacerHeight = 30;
                    } else if (spaceDp <= 50) {
                        buttonHeight = 55;
                        iconSize = 30;
                        horizontalMargin = 14;
                        bottomMargin = 6;
                        spacerHeight = 32;
                    } else if (spaceDp <= 100) {
                        buttonHeight = 65;
                        iconSize = 34;
                        horizontalMargin = 16;
                        bottomMargin = 8;
                        spacerHeight = 36;
                    } else {
                        // Above 100 dp the button height is 10 dp less than the space, at least 65
                        // dp and at most the static button height. Example: 150 dp of space with a
                        // 56 dp static height gives min(56, max(65, 140)) = 56.
                        buttonHeight = Math.min(staticButtonHeight, Math.max(65, spaceDp - 10));
                        iconSize = 36;
                        horizontalMargin = 18;
                        bottomMargin = 10;
                        spacerHeight = 40;
                    }

                    int buttonHeightPx = (int) (buttonHeight * displayDensity);
                    int horizontalMarginPx = (int) (bottomMargin * displayDensity);
                    int bottomMarginPx = (int) (bottomMargin * displayDensity);
                    int iconSizePx = (int) (iconSize * displayDensity);
                    int spaceHeight = (int) (spacerHeight * displayDensity);
                    int horizontalSpacePx = (int) (horizontalMargin * displayDensity);

                    // Continuing the density 2.0 example: 130 + 16 = 146 px, raised to the 150 px
                    // space, so the area gets 150 px.
                    int requiredHeight = buttonHeightPx + bottomMarginPx;
                    // A negative space also passes the tier check but skips this raise, so the
                    // area gets just the button height plus its margin.
                    if (space > 0) {
                        requiredHeight = Math.max(requiredHeight, space);
                    }

                    layoutParams.height = requiredHeight;
                    selectionsLayout.setLayoutParams(layoutParams);
                    // All three buttons get the same sizes, so they stay aligned within the
                    // resized area.
                    ResultButtonLayout.apply(passedButton, buttonHeightPx, horizontalMarginPx, bottomMarginPx, iconSizePx, horizontalSpacePx);
                    ResultButtonLayout.apply(retriedButton, buttonHeightPx, horizontalMarginPx, bottomMarginPx, iconSizePx, horizontalSpacePx);
                    ResultButtonLayout.apply(failedButton, buttonHeightPx, horizontalMarginPx, bottomMarginPx, iconSizePx, horizontalSpacePx);

                    // Both spacers take the tier's spacer height; a missing spacer is skipped.
                    if (topSpace != null) {
                        ViewGroup.LayoutParams topParams = topSpace.getLayoutParams();
                        topParams.height = spaceHeight;
                        topSpace.setLayoutParams(topParams);
                    }

                    if (bottomSpace != null) {
                        ViewGroup.LayoutParams bottomParams = bottomSpace.getLayoutParams();
                        bottomParams.height = spaceHeight;
                        bottomSpace.setLayoutParams(bottomParams);
                    }

                    long requiredHeightDp = CompatHelpers.roundDouble(requiredHeight / displayDensity);
                    Logger2.debug("LayoutUtils", "updateResultSelectionLayout()", "space = " + space + " px (" + spaceDp + " dp), resultLayoutHeight = " + requiredHeight + " px (" + requiredHeightDp + " dp), buttonHeight = " + buttonHeightPx + " px (" + buttonHeight + " dp), iconSize = " + iconSizePx + " px (" + iconSize + " dp), horizontalMargin = " + horizontalMarginPx + " px (" + bottomMargin + " dp), bottomMargin = " + bottomMarginPx + " px (" + bottomMargin + " dp)");

                } else {
                    Logger2.debug("LayoutUtils", "updateResultSelectionLayout()", "Enough space available. Keeping default result layout.");
                }

            } else {
                Logger2.warn("LayoutUtils", "updateResultSelectionLayout()", "One or more result buttons are NULL");
            }
        }
    }

    /**
     * Only posts the value to the UI thread. setTestProgress, by contrast, updates testCaseStatus
     * and notifies the controller.
     */
    public final void setProgress2(int progress) {
        runOnUiThread(new ActivityIntRunnable(this, progress, 0));
    }

    /**
     * Shows a camera screen's own help button while its help is not on screen (helpShowing false),
     * hides it while it is.
     */
    public final void setupHelpButton(View helpButton, boolean helpShowing) {
        helpButton.setVisibility(helpShowing ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows or hides the screen's action bar.
     */
    public final void setHeaderVisible(boolean visible) {
        // Does nothing when getSupportActionBar returns null.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * Shows or hides the instructions part of the action view (a View visibility value).
     */
    public final void setProgressVisibility(int visibility) {
        // Posted through runOnUiThread, like setActionVisibility below, so both can be called from
        // worker threads.
        runOnUiThread(new ActivityIntRunnable(this, visibility, 6));
    }

    /**
     * Shows or hides the action text of the action view (a View visibility value).
     */
    public final void setActionVisibility(int visibility) {
        runOnUiThread(new ActivityIntRunnable(this, visibility, 7));
    }
}
