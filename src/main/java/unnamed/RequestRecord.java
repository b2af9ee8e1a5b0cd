package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Status of one test set in a running operation, sent to the PC with each test-set event:
 * the set's id, its progress in percent, the seconds it has run and the error code.
 */
public final class RequestRecord {
    public final transient DeviceType type;
    @SerializedName("set_id")
    private final int setId;
    @SerializedName("progress")
    private int progress;
    @SerializedName("duration")
    private int elapsedSeconds;
    public transient DiagnosticStatus errorState = DiagnosticStatus.EDGS_OK;

    public RequestRecord(DeviceType type) {
        this.type = type;
        this.setId = type.id;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setElapsedSeconds(int elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }
}
