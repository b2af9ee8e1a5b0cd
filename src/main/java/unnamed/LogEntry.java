/*
 * Immutable text entry with value equality on content; its hash is 1000003 XOR content.hashCode().
 */
package unnamed;

public final class LogEntry extends lh0 {
    public final String content;

    public LogEntry(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogEntry) {
            // A null content throws NullPointerException here and in hashCode, so content must be
            // non-null.
            if (this.content.equals(((LogEntry) o).content)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1000003;

        hash ^= this.content.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Log{content=" + this.content + "}";
    }

}
