package unnamed;

/**
 * What the PC asked a running test case to do; BaseTestCase.interrupt switches on the ordinal
 * (0 finish, 1 and 4 cancel, 2 skip, 3 fail).
 */
public enum TestCaseState {
    FINISH,
    CANCEL,
    SKIP,
    FAIL,
    NONE
}
