package unnamed;

/**
 * One issue in a battery grade answer: the id of its ErrorCode and of its Severity.
 */
public final class BatteryIssue {
    public final int issueId;
    public final int severity;

    public BatteryIssue(int issueId, int severity) {
        this.issueId = issueId;
        this.severity = severity;
    }

    public int getIssueId() {
        return this.issueId;
    }

    public int getSeverity() {
        return this.severity;
    }
}
