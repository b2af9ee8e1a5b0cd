package unnamed;

/**
 * The failures of the app's backend calls, each one instance compared by identity: report upload
 * (no internet, no connection to the service, refused as invalid, upload failed) and the update
 * and model information calls (empty answers, server error, unknown error, no token for the API).
 */
public final class ErrorCode2 extends Exception {
    public static final ErrorCode2 NO_INTERNET = new ErrorCode2("NO_INTERNET");
    public static final ErrorCode2 NO_SERVICE_CONNECTION = new ErrorCode2("NO_SERVICE_CONNECTION");
    public static final ErrorCode2 VALIDATION_ERROR = new ErrorCode2("VALIDATION_ERROR");
    public static final ErrorCode2 UPLOAD_ERROR = new ErrorCode2("UPLOAD_ERROR");
    public static final ErrorCode2 SECURITY_INFO_EMPTY = new ErrorCode2("SECURITY_INFO_EMPTY");
    public static final ErrorCode2 UPDATE_INFO_EMPTY = new ErrorCode2("UPDATE_INFO_EMPTY");
    public static final ErrorCode2 MODEL_INFO_EMPTY = new ErrorCode2("MODEL_INFO_EMPTY");
    public static final ErrorCode2 SERVER_ERROR = new ErrorCode2("SERVER_ERROR");
    public static final ErrorCode2 UNKNOWN_ERROR = new ErrorCode2("UNKNOWN_ERROR");
    public static final ErrorCode2 tokenUnavailable = new ErrorCode2("TOKEN_UNAVAILABLE");

    private ErrorCode2(String name) {
        super(name);
    }
}
