package unnamed;

/** The failed outcome of a backend call, held as an ApiResult value. */
public final class ApiFailure {
    public final Throwable exception;

    public ApiFailure(Throwable exception) {
        this.exception = exception;
    }
}
