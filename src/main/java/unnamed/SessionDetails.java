/*
 * Immutable session record with two ids, an index and a start timestamp. One constructor validates
 * a seen-fields bitmask before assigning; the other assigns directly. equals and hashCode both use
 * all four fields.
 */
package unnamed;

public final class SessionDetails {
    public static final SessionDetailsCompanion Companion = new SessionDetailsCompanion();
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    public SessionDetails(int seenFields, int sessionIndex, long sessionStartTimestampUs, String sessionId, String firstSessionId) {
        // The low four bits must all be set, and higher bits are ignored. For example, 7 & 15 = 7
        // fails because bit 8 is missing, while 31 & 15 = 15 passes.
        if (15 != (seenFields & 15)) {
            SystemProperties.throwMissingFields(seenFields, 15, SessionDetailsSerializer.INSTANCE.descriptor());
            throw null;
        }
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof SessionDetails)) {
                return false;
            }
            SessionDetails other = (SessionDetails) obj;
            if (!Objects2.areEqual(sessionId, other.sessionId)) {
                return false;
            }
            if (!Objects2.areEqual(firstSessionId, other.firstSessionId)) {
                return false;
            }
            if (sessionIndex != other.sessionIndex) {
                return false;
            }

            return sessionStartTimestampUs == other.sessionStartTimestampUs;
        }
    }

    /**
     * Requires both ids to be non-null. Fields are combined with multiplier 31, in the same order
     * that equals compares them.
     */
    @Override
    public final int hashCode() {

        int result = sessionId.hashCode();

        result = 31 * result + firstSessionId.hashCode();
        result = 31 * result + sessionIndex;
        long timestamp = sessionStartTimestampUs;
        // Folds the 64-bit timestamp into an int by XOR-ing its upper and lower halves, as
        // Long.hashCode does.
        result = 31 * result + ((int)(timestamp ^ (timestamp >>> 32)));
        return result;
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + sessionId + ", firstSessionId=" + firstSessionId + ", sessionIndex=" + sessionIndex + ", sessionStartTimestampUs=" + sessionStartTimestampUs + ')';
    }

    /**
     * Performs no field check. Note the argument order differs from the other constructor:
     * sessionId comes first and the timestamp last.
     */
    public SessionDetails(String sessionId, int sessionIndex, String firstSessionId, long sessionStartTimestampUs) {
        super();
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }
}
