package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Outcome code of a diagnostics request or test case. DiagnosticsServiceProxy.getResultCode maps
 * each to the int result the PC reads. The id, kept in a case status's error code, counts up from
 * 0xA0000001, EDGS_OK's: the error code a new case status starts with (TestCaseStatus), so a result
 * that no error was set on is OK.
 */
public enum DiagnosticStatus {
    EDGS_OK,
    EDGS_CANCELED_BY_USER,
    EDGS_SKIPPED_BY_USER,
    EDGS_COMPONENT_NOT_PRESENT,
    EDGS_INTERNAL_ERROR,
    EDGS_NOT_IMPLEMENTED,
    EDGS_NOT_INITIALIZED,
    EDGS_NOT_SUPPORTED,
    EDGS_NO_PERMISSIONS_GRANTED,
    EDGS_NO_SESSION,
    EDGS_NO_TESTS_SELECTED,
    EDGS_NULL_POINTER,
    EDGS_PRECONDITIONS_FAILED,
    EDGS_REC_REJECTED_EXECUTION_EXCEPTION,
    EDGS_REC_RUNTIME_EXCEPTION,
    EDGS_TEST_ONGOING,
    EDGS_TIMEOUT,
    EDGS_SESSION_ONGOING;

    /** All constants in declaration order. */
    public static final List<DiagnosticStatus> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int id;

    DiagnosticStatus() {
        this.id = -1610612735 + ordinal();
    }
}
