/*
 * Exception whose message is a summary, optionally followed by a newline and a detail text.
 * getMessage returns that stored string.
 */
package unnamed;

public final class ExceptionWithDetail extends InvalidInputException {
    public final String message;

    @Override
    public final String getMessage() {
        return this.message;
    }

    public ExceptionWithDetail(String summary, String detail) {
        // The detail is added only when it is non-null and not blank: ("Bad input", "row 3") gives
        // "Bad input\nrow 3", and ("Bad input", "  ") gives just "Bad input".
        this(summary.concat(detail != null && !StringUtils.isBlank(detail) ?
                "\n".concat(detail) : ""));
    }

    public ExceptionWithDetail(String message) {
        super(message);
        this.message = message;
    }
}
