/*
 * Value object wrapping one log string; equality and hash use only that string, and toString
 * always prints throwable as null.
 */
package unnamed;

public final class LogMessage {

    public final String logToSave;

    public LogMessage(String logToSave) {
        super();
        this.logToSave = logToSave;
    }

    @Override
    public boolean equals(Object o) {
        // A null logToSave makes this throw NullPointerException when compared against a different
        // LogMessage, and makes hashCode throw as well.
        if (this != o) {
            if (o instanceof LogMessage) {
                if (this.logToSave.equals(((LogMessage) o).logToSave)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.logToSave.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "LogMessage(logToSave=" + this.logToSave + ", throwable=" + null + ")";
    }
}
