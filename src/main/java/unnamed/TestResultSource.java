package unnamed;

/**
 * Gives the result a test screen shows after a positive action.
 */
public interface TestResultSource {
    TestCaseResult getResult();
}
