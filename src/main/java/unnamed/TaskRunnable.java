/*
 * Carries a type code and two untyped payload objects so one Runnable class can hold many small
 * deferred jobs for handlers, views and executors. run() switches on the type and casts the two
 * payloads to the classes that branch expects. The branches start fingerprint authentication,
 * track fold-state changes and finished test cases for a foldable controller, and measure leftover
 * screen space under a view. Others build or restore the hardware-button test screen, release a
 * surface pair, write or report on NFC tags, download a bitmap over HTTPS, or hand a Runnable to
 * an Executor. Any Throwable, checked ones included, is rethrown unchanged through sneakyThrow,
 * and the type 8 branch itself posts a type 7 instance.
 */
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

import java.io.InputStream;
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
 * Immutable triple: type picks the branch in run(), while first and second are that branch's two
 * arguments, whose required classes differ from one type to the next.
 */
public final class TaskRunnable implements Runnable {
    /**
     * First payload: an activity, controller, Intent, Surface or URL string depending on type, or
     * the Executor in the default branch.
     */
    public final Object first;
    /**
     * Second payload, paired with first: a callback, fold state, test status, Bundle, view, error
     * text, bitmap map or, in the default branch, the Runnable to execute.
     */
    public final Object second;
    // Selects which task run() performs.
    public final int type;

    /**
     * Each branch returns as soon as its work is done; if a payload does not have the class its
     * branch casts to, a ClassCastException is thrown and leaves through the catch below.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // The whole switch sits in one try so checked exceptions such as the IOException from the
        // network calls in type 28 can escape run(), which declares no throws clause.
        try {
            switch (this.type) {
                // Type 4 starts fingerprint authentication for the given activity, with the
                // callback that will receive the outcome.
                case 4:
                    FingerprintTestActivity fingerprintTestActivity = (FingerprintTestActivity) this.first;
                    FingerprintAuthCallback.startAuth(fingerprintTestActivity, (FingerprintAuthCallback) this.second);
                    return;
                // Type 5 handles a finished test case for a foldable controller; see
                // processTestResult.
                case 5:
                    processTestResult();
                    return;
                // Type 6 reacts to a newly reported fold state, deciding whether the pending
                // foldable step can keep running.
                case 6:
                    FoldableWarningController foldableWarningController = (FoldableWarningController) this.first;
                    DisplayFoldState displayFoldState = (DisplayFoldState) this.second;
                    // Once the controller is cancelled or finished, a late posted run does
                    // nothing.
                    if (foldableWarningController.cancelled || foldableWarningController.finished) {
                        return;
                    }
                    FoldableStep foldableStep = foldableWarningController.pendingTarget;
                    // A known state pushes the next check 400 ms past the current uptime; an
                    // Unknown state leaves the schedule as it was.
                    if (displayFoldState != DisplayFoldState.Unknown) {
                        foldableWarningController.nextCheckTime = SystemClock.uptimeMillis() + 400;
                    }
                    // The pending step is kept when there is none, when the state is Unknown, or
                    // when the reported value equals the step's target; for example a target of 2
                    // with a reported value of 1 falls through and cancels.
                    if (foldableStep == null || displayFoldState == DisplayFoldState.Unknown || displayFoldState.value == foldableStep.state) {
                        foldableWarningController.evaluateFoldState();
                        return;
                    }
                    // On a mismatch the running case is cancelled, the target cleared and the next
                    // check rescheduled before re-evaluating, so the controller chooses again for
                    // the posture now reported.
                    BaseTestCase baseTestCase = foldableWarningController.currentTestCase;
                    if (baseTestCase != null) {
                        baseTestCase.cancel();
                    }
                    foldableWarningController.currentTestCase = null;
                    foldableWarningController.pendingTarget = null;
                    foldableWarningController.nextCheckTime = SystemClock.uptimeMillis() + 400;
                    foldableWarningController.evaluateFoldState();
                    return;
                // Type 7 measures the gap between the bottom of the frame layout and the bottom of
                // the list in screen coordinates; a frame at y 100 of height 1800 and a list at y
                // 300 of height 1200 give 1900 minus 1500, a gap of 400.
                case 7:
                    HWBtnTestActivity hWBtnTestActivity = (HWBtnTestActivity) this.first;
                    ListView listView = (ListView) this.second;
                    View view = hWBtnTestActivity.baseFrameLayout;
                    // The getClass() call only forces a NullPointerException right here if the
                    // field is null, before any measuring.
                    view.getClass();
                    int[] iArr = new int[2];
                    int[] iArr2 = new int[2];
                    view.getLocationOnScreen(iArr);
                    listView.getLocationOnScreen(iArr2);
                    int height = iArr[1] + view.getHeight();
                    int height2 = listView.getHeight() + iArr2[1];
                    Logger2.verbose("LayoutUtils", "calculateAvailableSpace() - parentBottom: " + height + " lastViewBottom: " + height2);
                    hWBtnTestActivity.updateResultSelectionLayout(height - height2);
                    return;
                // Type 8 builds the hardware-button test screen, either fresh when the Bundle is
                // null or restored from saved instance state.
                case 8:
                    TestCaseResult unexecuted = TestCaseResult.TCR_UNEXECUTED;
                    HWBtnTestActivity hWBtnTestActivity2 = (HWBtnTestActivity) this.first;
                    Bundle bundle = (Bundle) this.second;
                    ConcurrentHashMap concurrentHashMap = hWBtnTestActivity2.testCaseResults;
                    hWBtnTestActivity2.inflateActionView(R.layout.test_set_layout);
                    hWBtnTestActivity2.setTestCaseInstructions2(hWBtnTestActivity2.getString(R.string.ts_hw_buttons_instructions));
                    hWBtnTestActivity2.showInstructions(hWBtnTestActivity2.getString(R.string.action_fail_if_component_malfunction));
                    // Screen on/off and close-system-dialogs broadcasts are registered as not
                    // exported, so other apps cannot deliver them; both registered flags are set
                    // true just before registration.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.SCREEN_ON");
                    intentFilter.addAction("android.intent.action.SCREEN_OFF");
                    hWBtnTestActivity2.screenReceiverRegistered = true;
                    hWBtnTestActivity2.dialogReceiverRegistered = true;
                    IntentFilter intentFilter2 = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                    Objects2.registerReceiverCompat(hWBtnTestActivity2, hWBtnTestActivity2.screenStateReceiver, intentFilter, null, Context.RECEIVER_NOT_EXPORTED);
                    Objects2.registerReceiverCompat(hWBtnTestActivity2, hWBtnTestActivity2.dialogDismissReceiver, intentFilter2, null, Context.RECEIVER_NOT_EXPORTED);
                    // QWERTY is removed first, then retainAll keeps only the cases supported for
                    // this device's test set, giving the intersection of the two.
                    ArrayList list = hWBtnTestActivity2.testCases;
                    list.remove(TestCaseType.TC_HWBTN_QWERTY);
                    DeviceType deviceType = hWBtnTestActivity2.testSet;
                    deviceType.getClass();
                    hWBtnTestActivity2.testCaseController.getClass();
                    list.retainAll(CollectionUtil.toSet(TestSuiteUtils.getSupportedTestCases(hWBtnTestActivity2, deviceType)));
                    // Fresh start: one row per remaining case feeds a new adapter, then every case
                    // is marked unexecuted in the results map and shows its progress indicator.
                    if (bundle == null) {
                        for (Object item : list) {
                            item.getClass();
                            TestCaseType testCaseType = (TestCaseType) item;
                            hWBtnTestActivity2.testCaseRows.add(new TcrStatusItem(testCaseType, DeviceUtils.getTestCaseName(testCaseType, hWBtnTestActivity2)));
                        }
                        Logger2.debug(hWBtnTestActivity2.LOG_TAG, "constructTestCaseRows()", "mTestCaseRows = " + hWBtnTestActivity2.testCaseRows);
                        hWBtnTestActivity2.testCaseRecorder = new TestCaseListAdapter(hWBtnTestActivity2, hWBtnTestActivity2.testCaseRows);
                        for (Object obj : list) {
                            obj.getClass();
                            TestCaseType testCaseType2 = (TestCaseType) obj;
                            concurrentHashMap.put(testCaseType2, unexecuted);
                            TestCaseListAdapter testCaseListAdapter = hWBtnTestActivity2.testCaseRecorder;
                            testCaseListAdapter.getClass();
                            testCaseListAdapter.setProgressVisible(testCaseType2, true);
                        }
                    } else {
                        // Restore path: rows, button cases and test cases are read with the typed
                        // Bundle getters on API 33 and later, and with the older untyped getters
                        // and instanceof checks below that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ArrayList rows = CompatHelpers2.getTestCaseRows(bundle);
                            rows.getClass();
                            hWBtnTestActivity2.testCaseRows = rows;
                        } else {
                            ArrayList parcelableArrayList = bundle.getParcelableArrayList("mTestCaseRows");
                            parcelableArrayList.getClass();
                            hWBtnTestActivity2.testCaseRows = parcelableArrayList;
                        }
                        hWBtnTestActivity2.testCaseRecorder = new TestCaseListAdapter(hWBtnTestActivity2, hWBtnTestActivity2.testCaseRows);
                        ArrayList arrayList;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            arrayList = (ArrayList) CompatHelpers2.getButtonTestCases(bundle);
                        } else {
                            Serializable serializable = bundle.getSerializable("mButtonTestCases");
                            arrayList = serializable instanceof ArrayList ? (ArrayList) serializable : null;
                        }
                        // Each saved result is stored under its case's toString() key as an int
                        // code; getInt yields 0 for a missing key, and codes that fromCode maps to
                        // null are skipped, so those cases keep no entry.
                        if (arrayList != null) {
                            for (Object obj2 : arrayList) {
                                if (obj2 instanceof TestCaseType) {
                                    int code = bundle.getInt(((TestCaseType) obj2).toString());
                                    TestCaseResult savedResult = TestCaseResult.fromCode(code);
                                    if (savedResult != null) {
                                        concurrentHashMap.put(obj2, savedResult);
                                    }
                                }
                            }
                        }
                        ArrayList arrayList2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            arrayList2 = (ArrayList) CompatHelpers2.getTestCases(bundle);
                        } else {
                            Serializable serializable2 = bundle.getSerializable("TEST_CASES");
                            arrayList2 = serializable2 instanceof ArrayList ? (ArrayList) serializable2 : null;
                        }
                        // Restored case types are appended to the list that was already filtered
                        // above; entries that are not TestCaseType are dropped.
                        if (arrayList2 != null) {
                            for (Object obj3 : arrayList2) {
                                if (obj3 instanceof TestCaseType) {
                                    list.add(obj3);
                                }
                            }
                        }
                        // Missing flags read back as false.
                        hWBtnTestActivity2.homeButtonTestPassed = bundle.getBoolean("mHomeButtonTestPassed");
                        hWBtnTestActivity2.menuButtonTestPassed = bundle.getBoolean("mMenuButtonTestPassed");
                        // When no stored result is still unexecuted, including when the map is
                        // empty, a ButtonTestRunnable of type 4 is posted to the main looper after
                        // 1.5 s.
                        if (!concurrentHashMap.containsValue(unexecuted)) {
                            new Handler(Looper.getMainLooper()).postDelayed(new ButtonTestRunnable(hWBtnTestActivity2, 4), 1500L);
                        }
                    }
                    // The adapter is attached before the type 7 measurement is posted, so the list
                    // already has its content when the gap is measured on a later pass of the UI
                    // thread.
                    ListView listView2 = (ListView) hWBtnTestActivity2.findViewById(R.id.test_case_list);
                    listView2.setAdapter(hWBtnTestActivity2.testCaseRecorder);
                    View view2 = hWBtnTestActivity2.baseFrameLayout;
                    view2.getClass();
                    view2.post(new TaskRunnable(7, hWBtnTestActivity2, listView2));
                    hWBtnTestActivity2.setHelpTitle(hWBtnTestActivity2.getString(R.string.ts_hw_buttons_help_instructions));
                    hWBtnTestActivity2.setHelpDescription(hWBtnTestActivity2.getString(R.string.ts_hw_buttons_help_additional_information));
                    hWBtnTestActivity2.setHelpTips(hWBtnTestActivity2.getString(R.string.ts_hw_buttons_test_help_tips));
                    ((MaterialButton) hWBtnTestActivity2.findViewById(R.id.btn_image_failure)).setOnClickListener(new ClickListener(hWBtnTestActivity2, 8));
                    hWBtnTestActivity2.setButtonsEnabled(false, true, false);
                    return;
                // Type 19 releases the Surface first and then the SurfaceTexture.
                case 19:
                    Surface surface = (Surface) this.first;
                    SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                    surface.release();
                    surfaceTexture.release();
                    return;
                // Type 20 runs the same gap measurement as type 7, between the bottom of the
                // progress bar and the bottom of the text view.
                case 20:
                    MultitouchTestActivity multitouchTestActivity = (MultitouchTestActivity) this.first;
                    TextView textView = (TextView) this.second;
                    View view3 = multitouchTestActivity.progressBar;
                    view3.getClass();
                    int[] iArr3 = new int[2];
                    int[] iArr4 = new int[2];
                    view3.getLocationOnScreen(iArr3);
                    textView.getLocationOnScreen(iArr4);
                    int height3 = iArr3[1] + view3.getHeight();
                    int height4 = textView.getHeight() + iArr4[1];
                    Logger2.verbose("LayoutUtils", "calculateAvailableSpace() - parentBottom: " + height3 + " lastViewBottom: " + height4);
                    multitouchTestActivity.updateResultSelectionLayout(height3 - height4);
                    return;
                // Type 21 takes the tag from an NFC intent, using the typed extra getter on API 33
                // and later.
                case 21:
                    Intent intent = (Intent) this.first;
                    NfcTagWriterActivity nfcTagWriterActivity = (NfcTagWriterActivity) this.second;
                    Tag tag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? intent.getParcelableExtra("android.nfc.extra.TAG", Tag.class) : (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
                    if (tag != null) {
                        // The first tech in the list that is one of the four handled kinds decides
                        // the outcome: a write of the prepared NDEF message, a read-only error, or
                        // a read-failed error if anything throws; null entries are skipped.
                        for (String tech : tag.getTechList()) {
                            if (tech == null) {
                                continue;
                            }
                            switch (tech) {
                                case "android.nfc.tech.Ndef":
                                case "android.nfc.tech.NdefFormatable":
                                case "android.nfc.tech.MifareUltralight":
                                case "android.nfc.tech.NfcA":
                                    try {
                                        if (NfcTagWriterActivity.isTagWritable(tag)) {
                                            NdefMessage ndefMessage = nfcTagWriterActivity.ndefMessage;
                                            ndefMessage.getClass();
                                            nfcTagWriterActivity.writeTag(tag, ndefMessage);
                                            return;
                                        } else {
                                            nfcTagWriterActivity.showStatus(nfcTagWriterActivity.getString(R.string.nfc_writing_read_only_error));
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        nfcTagWriterActivity.showStatus(nfcTagWriterActivity.getString(R.string.nfc_writing_read_failed_error));
                                        return;
                                    }
                            }
                        }
                        // No handled tech was found: the logger singleton is created on first use
                        // and the unsupported tag is logged, then execution falls through to the
                        // not-supported status, which a null tag also reaches directly.
                        if (DiagnosticsLogger.instance == null) {
                            DiagnosticsLogger.instance = new DiagnosticsLogger();
                        }
                        Logger2.debug("NfcTagWriterActivity", "isTagSupported()", "NFC tag is not supported");
                        DiagnosticsLogger.instance.getClass();
                    }
                    nfcTagWriterActivity.showStatus(nfcTagWriterActivity.getString(R.string.nfc_writing_tag_not_supported_error));
                    return;
                // Type 22 switches the result area to its failure look: danger background, failure
                // icon, failure text and the given error details, each made visible.
                case 22:
                    NfcTagWriterActivity nfcTagWriterActivity2 = (NfcTagWriterActivity) this.first;
                    String errorDetails = (String) this.second;
                    View view4 = nfcTagWriterActivity2.resultColorView;
                    view4.getClass();
                    view4.setBackgroundColor(nfcTagWriterActivity2.getColor(R.color.color_danger));
                    View view5 = nfcTagWriterActivity2.resultColorView;
                    view5.getClass();
                    view5.setVisibility(View.VISIBLE);
                    ImageView imageView = nfcTagWriterActivity2.resultImageView;
                    imageView.getClass();
                    imageView.setImageResource(R.drawable.icon_failure);
                    ImageView imageView2 = nfcTagWriterActivity2.resultImageView;
                    imageView2.getClass();
                    imageView2.setVisibility(View.VISIBLE);
                    TextView textView2 = nfcTagWriterActivity2.resultTextView;
                    textView2.getClass();
                    textView2.setText(R.string.nfc_writing_failed);
                    TextView textView3 = nfcTagWriterActivity2.errorDetailsTextView;
                    textView3.getClass();
                    textView3.setText(errorDetails);
                    View errorDetailsLayout = nfcTagWriterActivity2.errorDetailsLayout;
                    errorDetailsLayout.getClass();
                    errorDetailsLayout.setVisibility(View.VISIBLE);
                    return;
                // Type 23 runs the same gap measurement as type 7 for the pinch test, between the
                // progress bar and the text view.
                case 23:
                    PinchTestActivity pinchTestActivity = (PinchTestActivity) this.first;
                    TextView textView4 = (TextView) this.second;
                    View view6 = pinchTestActivity.progressBar;
                    view6.getClass();
                    int[] iArr5 = new int[2];
                    int[] iArr6 = new int[2];
                    view6.getLocationOnScreen(iArr5);
                    textView4.getLocationOnScreen(iArr6);
                    int height5 = iArr5[1] + view6.getHeight();
                    int height6 = textView4.getHeight() + iArr6[1];
                    Logger2.verbose("LayoutUtils", "calculateAvailableSpace() - parentBottom: " + height5 + " lastViewBottom: " + height6);
                    pinchTestActivity.updateResultSelectionLayout(height5 - height6);
                    return;
                // Type 28 downloads an image into the shared map keyed by its URL, blocking the
                // calling thread for the connect and read.
                case 28:
                    String url = (String) this.first;
                    HashMap bitmaps = (HashMap) this.second;
                    // A connection that is not HTTPS returns without touching the map, so such a
                    // URL gets no entry at all.
                    URLConnection openConnection = new URL(url).openConnection();
                    HttpsURLConnection httpsURLConnection = openConnection instanceof HttpsURLConnection ? (HttpsURLConnection) openConnection : null;
                    if (httpsURLConnection != null) {
                        try {
                            httpsURLConnection.setConnectTimeout(15000);
                            httpsURLConnection.connect();
                            // An HTTP status of 400 or above stores null under the URL, so a
                            // failed download is still recorded in the map.
                            if (httpsURLConnection.getResponseCode() >= 400) {
                                bitmaps.put(url, null);
                                return;
                            }
                            // decodeStream returns null for data it cannot decode, which is then
                            // stored like an error response; the stream is closed by
                            // try-with-resources.
                            try (InputStream inputStream = httpsURLConnection.getInputStream()) {
                                bitmaps.put(url, BitmapFactory.decodeStream(inputStream));
                            }
                            return;
                        } finally {
                            // Disconnect runs on every path after the connection is set up,
                            // including errors and exceptions.
                            httpsURLConnection.disconnect();
                        }
                    }
                    return;
                // Any other type treats first as an Executor and second as the Runnable to hand
                // it; a RejectedExecutionException from the executor propagates.
                default:
                    ((Executor) this.first).execute((Runnable) this.second);
                    return;
            }
        } catch (Throwable th) {
            // The original Throwable is rethrown as is, not wrapped, so callers see its real type.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked cast compiles and
        // the original object is thrown; the RuntimeException return type never produces a value
        // but lets the caller write throw, which ends that path for the compiler.
        throw (T) th;
    }

    public TaskRunnable(String text, Locale locale) {
        // Stores locale in first and text in second, the reverse of the parameter order.
        this.type = 17;
        this.first = locale;
        this.second = text;
    }

    /**
     * General constructor; nothing checks that the payloads match what the chosen type expects.
     */
    public TaskRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Records a finished test case for a foldable controller, reports progress or a result, and
     * schedules the next step or shuts down.
     */
    private final void processTestResult() {
        FoldableWarningController foldableWarningController = (FoldableWarningController) this.first;
        TestCaseStatus testCaseStatus = (TestCaseStatus) this.second;
        // Results that arrive after the controller finished or was cancelled are dropped.
        if (foldableWarningController.finished || foldableWarningController.cancelled) {
            return;
        }
        // The current case is cleared before the stopped check, so a stop shuts down with no case
        // still referenced.
        foldableWarningController.currentTestCase = null;
        if (foldableWarningController.stopped) {
            foldableWarningController.shutdown();
            return;
        }
        FoldableStep foldableStep = foldableWarningController.pendingTarget;
        // Only a result whose case id matches the pending step is handled; any other result just
        // ends the method.
        if (foldableStep != null && foldableStep.caseId == testCaseStatus.getCaseId()) {
            DeviceMonitor deviceMonitor = DeviceMonitor.getInstance();
            // The device must still be in the step's target state and not half-opened; otherwise
            // the result is discarded, the target cleared and a type 4 FoldableTask retries after
            // 400 ms.
            if (deviceMonitor.foldState.value != foldableStep.state || deviceMonitor.foldState == DisplayFoldState.HalfOpened) {
                foldableWarningController.pendingTarget = null;
                foldableWarningController.nextCheckTime = SystemClock.uptimeMillis() + 400;
                foldableWarningController.mainHandler.postDelayed(new FoldableTask(foldableWarningController, 4), 400L);
                return;
            }
            // Display test sets also need the rotation saved in the checkpoint for this state,
            // looked up with the state as a string key, to equal the current rotation.
            if (foldableWarningController.testSetType == DeviceType.TS_DISPLAY) {
                Checkpoint checkpoint = foldableWarningController.checkpoint;
                LinkedHashMap rotationMap = checkpoint != null ? checkpoint.rotations : null;
                Integer num = rotationMap != null ? (Integer) rotationMap.get(String.valueOf(foldableStep.state)) : null;
                if (num == null) {
                    foldableWarningController.pendingTarget = null;
                    foldableWarningController.nextCheckTime = SystemClock.uptimeMillis() + 400;
                    foldableWarningController.mainHandler.postDelayed(new FoldableTask(foldableWarningController, 4), 400L);
                    return;
                }
                int intValue = num.intValue();
                Integer num2 = foldableWarningController.lastRotation;
                // The cached lastRotation is preferred; failing that, the rotation of the current
                // activity's display is read, and a missing activity or display leaves it null.
                if (num2 == null) {
                    Activity activity = DeviceMonitor.getInstance().currentActivity;
                    if (activity != null) {
                        Display display = activity.getDisplay();
                        num2 = display != null ? Integer.valueOf(display.getRotation()) : null;
                    } else {
                        num2 = null;
                    }
                }
                // A missing or different rotation discards the result and retries; for example a
                // saved rotation of 0 with a current rotation of 1 retries after 400 ms.
                if (num2 == null || num2.intValue() != intValue) {
                    foldableWarningController.pendingTarget = null;
                    foldableWarningController.nextCheckTime = SystemClock.uptimeMillis() + 400;
                    foldableWarningController.mainHandler.postDelayed(new FoldableTask(foldableWarningController, 4), 400L);
                    return;
                }
            }
            // If the case has no extra data, the controller's own diagnostics object is used, so
            // the two assignments below then write it onto itself. The fold state is always overwritten,
            // but the screen resolution is only filled in when missing.
            CaseData extraData = testCaseStatus.extraData;
            if (extraData == null) {
                extraData = foldableWarningController.diagnostics;
            }
            CaseData caseData = foldableWarningController.diagnostics;
            extraData.foldState = caseData.foldState;
            if (extraData.screenResolution == null) {
                extraData.screenResolution = caseData.screenResolution;
            }
            // Status and extra data are serialized to JSON and stored under the key made from case
            // id and target state, then the state is saved before the queue is touched.
            String statusJson = JsonUtil.gson.toJson(testCaseStatus);
            String extraJson = JsonUtil.gson.toJson(extraData);
            CaseEntry caseEntry = new CaseEntry(statusJson, extraJson);
            Checkpoint checkpoint2 = foldableWarningController.checkpoint;
            checkpoint2.getClass();
            checkpoint2.cases.put(Checkpoint.caseKey(foldableStep.caseId, foldableStep.state), caseEntry);
            foldableWarningController.saveState();
            // Clears the case from the queue and resets the target, with the next check 400 ms
            // ahead.
            CameraSession operation = foldableWarningController.caseQueue;
            operation.getClass();
            operation.currentCase = null;
            foldableWarningController.pendingTarget = null;
            foldableWarningController.nextCheckTime = SystemClock.uptimeMillis() + 400;
            Checkpoint checkpoint3 = foldableWarningController.checkpoint;
            checkpoint3.getClass();
            LinkedHashMap entries = checkpoint3.cases;
            // The entry under the checkpoint's own state is read back; when that state equals the
            // step's state it is the entry just stored, and the getClass() call throws
            // NullPointerException if no entry exists.
            Object obj = entries.get(Checkpoint.caseKey(foldableStep.caseId, checkpoint3.state));
            obj.getClass();
            CaseEntry caseEntry2 = (CaseEntry) obj;
            // contains tells whether this case id is among the filtered codes; stateChanged tells
            // whether the step's state differs from the checkpoint's.
            boolean contains = foldableWarningController.getFilteredCodes().contains(foldableStep.caseId);
            Checkpoint checkpoint4 = foldableWarningController.checkpoint;
            checkpoint4.getClass();
            boolean stateChanged = foldableStep.state != checkpoint4.state;
            // A filtered case in the checkpoint's own state is only reported as progress, a copy
            // of the status carrying 50 among its arguments; no final result is sent yet.
            if (contains && !stateChanged) {
                TestCaseStatus progressStatus = TestCaseStatus.copy(testCaseStatus, null, 50, 0, false, null, null, null, 65279);
                DiagnosticsOperation diagnosticsOperation = foldableWarningController.operation;
                if (diagnosticsOperation != null) {
                    // Progress goes to the operation's listener, as a test set's own progress does.
                    OperationCallback progressListener = diagnosticsOperation.listener;
                    if (progressListener != null) {
                        Logger2.debug("DiagnosticsService", "notifyTestCaseProgress()",
                                "Test case: " + progressStatus.caseIdType + " progress: " + progressStatus.getProgress());
                        progressListener.onTestCaseProgress(progressStatus);
                    }
                }
            } else {
                // Otherwise a final result is produced: an unfiltered case uses its stored entry
                // as is, while a filtered case merges the entries from both states, each labelled
                // with its state's postfix plus the success postfix.
                TestCaseStatus resultStatus;
                if (!contains) {
                    resultStatus = FoldableWarningController.parseStatus(caseEntry2);
                } else {
                    TestCaseStatus previousStatus = FoldableWarningController.parseStatus(caseEntry2);
                    CaseData previousData = (CaseData) JsonUtil.fromJson(CaseData.class, caseEntry2.dataJson);
                    TestCaseStatus currentStatus = FoldableWarningController.parseStatus(caseEntry);
                    CaseData currentData = (CaseData) JsonUtil.fromJson(CaseData.class, extraJson);
                    Checkpoint checkpoint5 = foldableWarningController.checkpoint;
                    checkpoint5.getClass();
                    String previousPostfix = foldableWarningController.getPostfix(checkpoint5.state);
                    String currentPostfix = foldableWarningController.getPostfix(foldableStep.state);
                    String successPostfix = foldableWarningController.context.getString(R.string.foldable_success_postfix);
                    successPostfix.getClass();
                    resultStatus = CompatHelpers.mergeResults(previousStatus, previousData, currentStatus, currentData, previousPostfix, currentPostfix, successPostfix);
                }
                // The final status is recorded per case type before being passed to the operation,
                // if one is attached.
                foldableWarningController.caseResults.put(resultStatus.caseIdType, resultStatus.statusType);
                DiagnosticsOperation diagnosticsOperation2 = foldableWarningController.operation;
                if (diagnosticsOperation2 != null) {
                    diagnosticsOperation2.onResult(resultStatus);
                }
            }
            Checkpoint checkpoint6 = foldableWarningController.checkpoint;
            checkpoint6.getClass();
            // Progress is stored entries times 100, divided by state codes plus filtered codes in
            // integer arithmetic; 3 entries with 2 state codes and 4 filtered codes give 300 / 6 =
            // 50.
            int progress = checkpoint6.cases.size() * 100;
            int size = foldableWarningController.getStateCodes().size();
            foldableWarningController.testSetProgress(progress / (foldableWarningController.getFilteredCodes().size() + size));
            // A failing case that asks to stop on failure ends the run; when it failed at the
            // progress-only stage, an extra failure result with this state's postfix is sent
            // first, since no final result went out for it.
            if (testCaseStatus.getStopOnFailure() && testCaseStatus.statusType == TestCaseResult.TCR_FAILURE) {
                if (!stateChanged && contains) {
                    DiagnosticsOperation diagnosticsOperation3 = foldableWarningController.operation;
                    if (diagnosticsOperation3 != null) {
                        diagnosticsOperation3.onResult(CompatHelpers.buildFailureResult(testCaseStatus, extraData, foldableWarningController.getPostfix(foldableStep.state)));
                    }
                }
                foldableWarningController.shutdown();
                return;
            }
            // Otherwise the next step is scheduled with a type 5 FoldableTask after 400 ms.
            foldableWarningController.mainHandler.postDelayed(new FoldableTask(foldableWarningController, 5), 400L);
        }
    }
}
