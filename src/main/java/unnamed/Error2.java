package unnamed;

/**
 * The failures of the battery grade request, each one instance compared by identity: an answer
 * without a body, a refused or failed request, and a server error (HTTP 5xx).
 */
public final class Error2 extends Exception {
    public static final Error2 emptyResponse = new Error2("EMPTY_RESPONSE");
    public static final Error2 requestFailed = new Error2("REQUEST_FAILED");
    public static final Error2 serverError = new Error2("SERVER_ERROR");

    private Error2(String name) {
        super(name);
    }
}
