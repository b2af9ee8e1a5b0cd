package unnamed;

/**
 * What a test screen drives: a test case (BaseTestCase) or, on a test-set screen, a test set
 * (TestSetRunner). The screen attaches and detaches itself, reads the instructions, help texts,
 * progress, result space and result buttons to show, and reports back status, progress, enabling
 * and a stop request.
 */
public interface TestCaseController {
    void setStatus(TestCaseStatus status);

    TestCaseResult getResult();

    void setEnabled(boolean enabled);

    /** Whether a failure stops the operation. */
    boolean isEnabled();

    /** The screen resumed. */
    void release();

    void attach(TestBaseActivity activity);

    void detach();

    /** The user left the screen with back; the test set is cancelled. */
    void onTestStopped();

    void onStatusUpdated(TestCaseStatus status);

    /** Height of the result space, or -1. */
    int getSensorTypeIndex();

    /** Progress to show, or -1. */
    int getSimCardIndex();

    /** Instructions. */
    String getTestUrl();

    /** Whether the pass button is enabled. */
    Boolean getTestSkippedFlag();

    /** Help tips. */
    String getTestTarget();

    /** Whether the fail button is enabled. */
    Boolean getTestPassedFlag();

    /** Instructions while the test runs. */
    String getTestId();

    ResultListener2 getTestResultInfo();

    /** Whether the screen shows result buttons. */
    boolean isTestFinished();

    /** Help description. */
    String getTestDescription();

    /** Whether the retry button is enabled. */
    Boolean getTestResultFlag();

    /** Help title. */
    String getTestName();
}
