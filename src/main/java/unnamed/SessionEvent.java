/*
 * Immutable pair of session data and app metadata whose event type is fixed at SESSION_START. The
 * type is not stored, only folded into hashCode and toString, so equality depends on the two
 * fields alone.
 */
package unnamed;

public final class SessionEvent {
    public final SessionPayload sessionData;
    public final AppMetadata applicationInfo;

    public SessionEvent(SessionPayload sessionData, AppMetadata applicationInfo) {
        this.sessionData = sessionData;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (this != other) {
            if (other instanceof SessionEvent) {
                SessionEvent event = (SessionEvent)other;
                // Both fields are dereferenced, so a null sessionData or applicationInfo throws
                // NullPointerException.
                if (this.sessionData.equals(event.sessionData) && this.applicationInfo.equals(event.applicationInfo)) {
                    return equal;
                }
            }

            equal = false;
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        // Computed as ((typeHash * 31) + sessionHash) * 31 + appHash. For example, hashes 1, 2 and
        // 3 give (31 + 2) * 31 + 3 = 1026.
        return this.applicationInfo.hashCode() + (this.sessionData.hashCode() + SessionEventType.SESSION_START.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "SessionEvent(eventType=" + SessionEventType.SESSION_START + ", sessionData=" + this.sessionData + ", applicationInfo=" + this.applicationInfo + ")";
    }
}
