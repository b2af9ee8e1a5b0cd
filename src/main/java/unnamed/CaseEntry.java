package unnamed;

/**
 * One case's result in one posture, as kept in a Checkpoint: the status and its extra data, each as
 * JSON.
 */
public final class CaseEntry {
    public final String json;
    public final String dataJson;

    public CaseEntry(String json, String dataJson) {
        this.json = json;
        this.dataJson = dataJson;
    }
}
