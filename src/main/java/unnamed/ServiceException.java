/*
 * Checked exception built from a message, a cause, or both, so callers must catch or declare it.
 */
package unnamed;

public final class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
