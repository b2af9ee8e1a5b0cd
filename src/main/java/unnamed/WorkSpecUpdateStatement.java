/*
 * One database callback for two workspec updates, chosen by kind: kind 0 sets
 * schedule_requested_at and returns the number of changed rows, and any other kind sets
 * last_enqueue_time and returns UnitValue.
 */
package unnamed;

public final class WorkSpecUpdateStatement implements ConnectionCallback {

    /**
     * 0 selects the schedule update; every other value selects the enqueue-time update.
     */
    public final int kind;

    /**
     * Bound into whichever timestamp column the kind selects.
     */
    public final long timestamp;

    public final String workSpecId;

    public WorkSpecUpdateStatement(int kind, String workSpecId, long rescheduleTime) {
        this.kind = kind;
        this.timestamp = rescheduleTime;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object execute(Object _connection) {
        switch (kind) {
            case 0:
                SessionOpener session = (SessionOpener) _connection;

                SqlStatement statement =
                        session.openSession(
                                "UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                int changedRows;
                try {
                    statement.bindLong(1, timestamp);
                    statement.bindText(2, workSpecId);
                    statement.step();
                    // The changed-row count is read right after step and before the statement is
                    // closed.
                    changedRows = ConnectionUtils.changedRowCount(session);
                } finally {
                    // finally closes the statement even when binding or step throws.
                    statement.close();
                }
                return changedRows;
            default:
                SessionOpener session1 = (SessionOpener) _connection;

                SqlStatement statement1 =
                        session1.openSession("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                try {
                    statement1.bindLong(1, timestamp);
                    statement1.bindText(2, workSpecId);
                    statement1.step();
                } finally {
                    // Same close guarantee as the first branch.
                    statement1.close();
                }
                return UnitValue.INSTANCE;
        }
    }
}
