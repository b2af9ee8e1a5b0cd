package unnamed;

/**
 * How an operation ended, as the "status" of its DiagnosticsOperationStatus; 0 means not set.
 */
public enum OperationStatus {
    EMPTY_RUN(1);

    public final int value;

    OperationStatus(int value) {
        this.value = value;
    }
}
