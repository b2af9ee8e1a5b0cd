package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An operation waiting for permissions, handed to every listener told of the need. Only the first
 * listener that answers continues the operation: consumed guards it.
 */
public final class PermissionRequest {
    public final AtomicBoolean consumed;
    public final DiagnosticsOperation operation;

    public PermissionRequest(AtomicBoolean consumed, DiagnosticsOperation operation) {
        this.consumed = consumed;
        this.operation = operation;
    }
}
