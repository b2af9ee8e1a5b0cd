package unnamed;

/** The outcome of a backend call: its value, or an ApiFailure. */
public final class ApiResult {
    public final Object value;

    public ApiResult(Object value) {
        this.value = value;
    }

    /** The failure's exception, or null for a successful value. */
    public static Throwable exceptionOf(Object value) {
        return value instanceof ApiFailure ? ((ApiFailure) value).exception : null;
    }
}
