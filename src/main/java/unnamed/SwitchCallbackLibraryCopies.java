package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ProgressBar;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;
import com.syneto.diagnosticsservice.ui.CameraAutoFocusTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;
import dev.skomlach.biometric.compat.impl.dialogs.BiometricPromptCompatDialog;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Branches moved out of SwitchCallback.invoke: library lambdas (biometric dialog, serialization descriptors, future completers, session data store, coroutine and camera-pipe completion handlers, camera graph creation) whose kinds nothing in the app constructs; with the kind-10 constructor. Also the app branches that nothing on a job path constructs: the collection placeholder (0), the auto-focus screen's old detection callback (3, the screen uses CameraStateListener), regex match groups (8), the broadcast queue (12), the moved-aside contacts channel (16, only ContactSyncHandlerMerged), foldable data (20, TestBaseActivity uses ActivityCallback 20) and the Wi-Fi internet check (former default). Not built.
 */
final class SwitchCallbackLibraryCopies {
    public Object target;
    public Object result;


    /** SwitchCallback's kind-10 constructor, which only a library copy calls. */
    static final class SwitchCallback {
        public int kind;
        public Object target;

        /**
         * Always uses branch 10, which releases target whatever throwable it receives.
         */
        public SwitchCallback(Continuation3 target, PendingContinuation pending) {
            this.kind = 10;
            this.target = target;
        }
    }

    /**
     * The moved cases, kinds 1, 4, 5, 6, 7, 10, 11, 13, 14, 15, 17, 18, 21, 22, 23; then 0, 3, 8, 12, 16,
     * 20 and the former default (Wi-Fi check), which nothing on a job path constructs.
     */
    final void invoke(int kind, Object p0) {
        switch (kind) {
            case 1:
                result = BiometricPromptCompatDialog.i((BiometricPromptCompatDialog) this.target, (Boolean) p0);
                break;
            case 4: {
                FallbackDescriptorSerializer serializer = (FallbackDescriptorSerializer) this.target;
                ElementRegistry elementRegistry = (ElementRegistry) p0;
                List annotations = null;
                ElementSerializer fallbackSerializer = serializer.fallbackSerializer;
                if (fallbackSerializer != null) {
                    SerialDescriptor descriptor = fallbackSerializer.descriptor();
                    if (descriptor != null) {
                        annotations = descriptor.getAnnotations();
                    }
                }
                // values is never null; a missing serializer or descriptor gives an empty list.
                if (annotations == null) {
                    annotations = EmptyList.INSTANCE;
                }
                elementRegistry.values = annotations;
                result = Unit.INSTANCE;
                break;
            }
            case 5: {
                ListenableFutureCompleter listenableFutureCompleter = (ListenableFutureCompleter) this.target;
                // A null argument means success, a CancellationException cancels the future, and
                // any other throwable fails it.
                if (p0 != null) {
                    if (p0 instanceof CancellationException) {
                        listenableFutureCompleter.cancel();
                    } else {
                        listenableFutureCompleter.setException((Throwable) p0);
                    }
                } else {
                    listenableFutureCompleter.set(null);
                }
                result = Unit.INSTANCE;
                break;
            }
            case 6: {
                SessionDataStoreProvider provider = (SessionDataStoreProvider) this.target;
                DataCorruptionException exception = (DataCorruptionException) p0;
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                Object companion = StoredSessionData.Companion;
                // Corrupted stored data is replaced by a freshly created session rather than being
                // rethrown.
                SessionDetails sessionDetails = provider.sessionFactory.createSession(null);
                result = new StoredSessionData(sessionDetails, null, null);
                break;
            }
            case 7:
                p0 = (Void) p0;
                result = ((CompletionSource) this.target).value;
                break;
            case 10: {
                Continuation3 continuation3 = (Continuation3) this.target;
                Throwable throwable = (Throwable) p0;
                continuation3.release(null);
                result = Unit.INSTANCE;
                break;
            }
            case 11:
                p0 = (Integer) p0;
                // Produces text such as "2: " followed by the element's value from the descriptor.
                result = ((SerialDescriptor) this.target).g((Integer) p0) + ": " + ((SerialDescriptor) this.target).j((Integer) p0).a();
                break;
            case 13:
                ((Cache) this.target).complete(Unit.INSTANCE);
                result = Unit.INSTANCE;
                break;
            case 14:
                ((RequestCloseById) this.target).pending.complete(Unit.INSTANCE);
                result = Unit.INSTANCE;
                break;
            case 15: {
                Camera2 camera = (Camera2) p0;
                ContinuationFrameQueue2 continuationFrameQueue2 = ((ContinuationOwner) this.target).frameQueue;
                ContinuationFrame2 frame = new ContinuationFrame2(camera);
                ((QueueSource) continuationFrameQueue2.source).offer(frame);
                result = Unit.INSTANCE;
                break;
            }
            case 17: {
                Map map = (Map) this.target;
                CaptureMetadata metadata = (CaptureMetadata) p0;
                boolean matches = false;
                Iterator iterator = map.entrySet().iterator();
                // Returns true only if, for every key, the metadata value is in that key's allowed
                // list; an empty map returns true.
                while (true) {
                    if (!iterator.hasNext()) {
                        matches = true;
                        break;
                    }
                    Map.Entry entry = (Map.Entry) iterator.next();
                    CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                    List list = (List) entry.getValue();
                    if (!CollectionUtil.contains(list, metadata.values.get(key))) {
                        break;
                    }
                }
                result = matches;
                break;
            }
            case 18: {
                HandleHolder handleHolder = (HandleHolder) this.target;
                AttachedHandle handle = (AttachedHandle) p0;
                handleHolder.handle = handle;
                result = Unit.INSTANCE;
                break;
            }
            case 21: {
                Throwable throwable = (Throwable) p0;
                ((EventRelay) this.target).activeJob = null;
                result = Unit.INSTANCE;
                break;
            }
            case 22: {
                GraphSession graphSession;
                GraphConfig graphConfig = (GraphConfig) p0;
                CameraGraphFactory factory = ((GraphFactoryOwner) this.target).factory;
                // Graphs are created under the factory lock, so none is created after the factory
                // is closed.
                synchronized (factory.lock) {
                    if (factory.closed) {
                        throw new IllegalStateException("Check failed.");
                    }
                    Object counterRef = CameraGraphId.counter;
                    AtomicCounter counter = CameraGraphId.counter;
                    // The shared counter makes names unique across factories, for example
                    // CameraGraph-1 and then CameraGraph-2.
                    String name = "CameraGraph-" + AtomicCounter.UPDATER.incrementAndGet(counter);
                    graphSession = factory.createGraph(graphConfig, new CameraGraphId(name));
                }
                result = graphSession;
                break;
            }
            case 23: {
                Throwable throwable = (Throwable) p0;
                // Every handle is disposed, whether or not a throwable was passed.
                for (ResourceHandle handle : (List<ResourceHandle>) this.target) {
                    handle.dispose();
                }
                result = Unit.INSTANCE;
                break;
            }
            case 0:
                // Printing the collection itself as an element would recurse forever, so a
                // self-reference prints a placeholder instead.
                result = p0 == this.target ? "(this Collection)" : String.valueOf(p0);
                break;
            case 3: {
                CameraAutoFocusTestActivity cameraAutoFocusTestActivity = (CameraAutoFocusTestActivity) this.target;
                Collection collection = (List) p0;
                int n = CameraAutoFocusTestActivity.DEFAULT_FLAGS;
                // An empty list means nothing was detected in this frame, so the test keeps
                // running.
                if (collection.isEmpty()) {
                    result = Unit.INSTANCE;
                    break;
                }
                Logger2.d("CameraAutoFocusTestActivity", "processImageProxy()", "Test passed.");
                cameraAutoFocusTestActivity.autoFocusSucceeded = true;
                Logger2.d("CameraAutoFocusTestActivity", "vibrate()", "Vibrate device after test passes");
                Vibrator vibrator = cameraAutoFocusTestActivity.getSystemService(Vibrator.class);
                if (Build.VERSION.SDK_INT >= 26) {
                    if (vibrator != null) {
                        vibrator.vibrate(ServiceStarter.vibrationEffect());
                    }
                } else if (vibrator != null) {
                    // Vibrates for 600 milliseconds.
                    vibrator.vibrate(600L);
                }
                // Test data is stored before the camera is released and the test finished, so the
                // result is recorded before the activity closes.
                cameraAutoFocusTestActivity.storeTestData(cameraAutoFocusTestActivity.createTestData());
                Logger2.d("CameraAutoFocusTestActivity", "releaseCamera()", "Releasing camera before finishing activity.");
                CameraProviderHandle cameraProvider = cameraAutoFocusTestActivity.cameraProvider;
                if (cameraProvider == null) {
                    Objects2.throwUninitialized("cameraProvider");
                    throw null;
                }
                cameraProvider.delegate.release();
                TestCaseResult testCaseResult = TestCaseResult.TCR_PASSED;
                String string = cameraAutoFocusTestActivity.getString(R.string.test_case_result_general_TCR_PASSED, cameraAutoFocusTestActivity.testCaseName);
                cameraAutoFocusTestActivity.finishTestCase(testCaseResult, string, ResultSource.SERVICE);
                result = Unit.INSTANCE;
                break;
            }
            case 8:
                p0 = (Integer) p0;
                result = ((RegexMatchGroups) this.target).getGroup((Integer) p0);
                break;
            case 12:
                ((ArrayDeque) ((BroadcastHub) this.target).queue).addLast(p0);
                result = Unit.INSTANCE;
                break;
            case 16:
                ((ArrayDeque) ((ContactSyncHandlerMerged) this.target).restriction).addLast(p0);
                result = Unit.INSTANCE;
                break;
            case 20: {
                TestBaseActivity activity = (TestBaseActivity) this.target;
                WindowLayoutInfo layoutState = (WindowLayoutInfo) p0;
                FoldingFeature.Orientation vertical = FoldingFeature.Orientation.VERTICAL;
                FoldingFeature.OcclusionType occlusionFull = FoldingFeature.OcclusionType.FULL;
                String logTag = activity.logTag;
                Logger2.d(logTag, "addFoldableData", "layoutInfo : " + layoutState);
                for (DisplayFeature displayFeature : layoutState.getDisplayFeatures()) {
                    Logger2.d(logTag, "addFoldableData", "feature : " + displayFeature);
                    // Only features whose class name contains "FoldingFeature" are recorded.
                    if (!displayFeature.getClass().getSimpleName().contains("FoldingFeature")) continue;
                    FoldingFeature foldingFeatureInfo = (FoldingFeature) displayFeature;
                    CaseData caseData = new CaseData(0);
                    FoldingFeature.State state = foldingFeatureInfo.getState();
                    Rect bounds = foldingFeatureInfo.getBounds();
                    FoldingFeature.OcclusionType occlusion;
                    // Occlusion is FULL only when both width and height are non-zero, so a
                    // zero-width line counts as NONE.
                    if (bounds.width() != 0 && bounds.height() != 0) {
                        occlusion = occlusionFull;
                    } else {
                        occlusion = FoldingFeature.OcclusionType.NONE;
                    }
                    FoldingFeature.Orientation orientation;
                    // Equal width and height count as VERTICAL.
                    if (bounds.width() > bounds.height()) {
                        orientation = FoldingFeature.Orientation.HORIZONTAL;
                    } else {
                        orientation = vertical;
                    }
                    // A hinge always separates; a fold separates only when half opened.
                    caseData.isSeparating = foldingFeatureInfo.isSeparating();
                    caseData.state = state == FoldingFeature.State.FLAT ? "FLAT" : "HALF_OPENED";
                    caseData.orientation = orientation == vertical ? "VERTICAL" : "HORIZONTAL";
                    caseData.occlusionType = occlusion == occlusionFull ? "FULL" : "NONE";
                    Logger2.d(logTag, "addFoldableData", "resolution: " + caseData.screenResolution);
                    Logger2.d(logTag, "addFoldableData", "Occlusion: " + occlusion);
                    Logger2.d(logTag, "addFoldableData", "State: " + state);
                    Logger2.d(logTag, "addFoldableData", "Orientation: " + orientation);
                    Logger2.d(logTag, "addFoldableData", "IsSeparating: " + caseData.isSeparating);
                    TestCaseStatus testCaseStatus = activity.testCaseStatus;
                    // Each feature overwrites extraData, so the last matching feature wins.
                    testCaseStatus.extraData = caseData;
                }
                result = Unit.INSTANCE;
                break;
            }
            default: {
                TestCaseResult testCaseResult = TestCaseResult.TCR_FAILURE;
                DiagnosticStatus diagnosticStatus = DiagnosticStatus.EDGS_OK;
                ResultSource resultSource = ResultSource.SERVICE;
                TestCaseResult testCaseResult3 = TestCaseResult.TCR_PASSED;
                BaseTestCase baseTestCase = (BaseTestCase) this.target;
                Context context = baseTestCase.context;
                // Same as branch 9, but a failure is recorded as a Wi-Fi fault with MEDIUM
                // severity.
                if ((Boolean) p0) {
                    TestBaseActivity testBaseActivity = baseTestCase.activity;
                    if (testBaseActivity != null) {
                        testBaseActivity.markFinished(testCaseResult3);
                    }
                    String message = context.getString(R.string.test_case_result_general_TCR_PASSED, baseTestCase.argument);
                    baseTestCase.testCaseFinished2(testCaseResult3, message, resultSource, diagnosticStatus, "");
                } else {
                    Logger2.d(baseTestCase.logTag, "startTestingConnection", "TI_WIFI_CONNECTED_BUT_NO_INTERNET_CONNECTION, Internet connection is not available");
                    baseTestCase.addMeasurement(ErrorCode.TI_WIFI_CONNECTED_BUT_NO_INTERNET_CONNECTION, Severity.MEDIUM, null);
                    TestBaseActivity testBaseActivity = baseTestCase.activity;
                    if (testBaseActivity != null) {
                        testBaseActivity.markFinished(testCaseResult);
                    }
                    String message = context.getString(R.string.test_case_result_general_TCR_FAILURE, baseTestCase.argument);
                    baseTestCase.testCaseFinished2(testCaseResult, message, resultSource, diagnosticStatus, "");
                }
                result = Unit.INSTANCE;
            }
        }
    }
}
