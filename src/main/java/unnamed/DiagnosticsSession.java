package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * A diagnostics session the PC opens (request 10) and closes (request 19): its id, language,
 * metadata and how it is driven. Operations get their own copy of it. Written to and read from
 * JSON through JsonUtil with the keys shown.
 */
public final class DiagnosticsSession {
    /** The language test screens use when their configuration names none. */
    public static final String DEFAULT_LOCALE = "en";

    @SerializedName("session_id")
    private final String sessionId;
    @SerializedName("language")
    private String language;
    @SerializedName("metadata")
    private String metadata;
    @SerializedName("diagnosticsType")
    public ConnectionType connectionType;
    /** The credentials of the battery grading service the session names, if any. */
    @SerializedName("graph_api")
    private ConfigCredentials graphApi;

    public DiagnosticsSession(String sessionId) {
        this.sessionId = sessionId;
    }

    /** A copy with the same id, language and metadata; the caller sets connectionType. */
    public static DiagnosticsSession copyOf(DiagnosticsSession session) {
        DiagnosticsSession copy = new DiagnosticsSession(session.sessionId);
        copy.language = session.language;
        copy.metadata = session.metadata;
        copy.graphApi = session.graphApi;
        return copy;
    }

    public String getId() {
        return this.sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /** The id as a UUID, or null when it is not one. */
    public UUID getUuid() {
        try {
            return UUID.fromString(this.sessionId);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public ConfigCredentials getConfig() {
        return this.graphApi;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
