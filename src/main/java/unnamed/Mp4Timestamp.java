/*
 * An immutable value that pairs a media creation time with a modification time; equality and
 * hashing use both fields.
 */
package unnamed;

public final class Mp4Timestamp implements Listener2 {
    public final long creationTime;
    public final long modificationTime;

    // теги дат создания/изменения медиа
    public Mp4Timestamp(long creationTime, long modificationTime) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Mp4Timestamp)) {
            return false;
        } else {
            Mp4Timestamp that = (Mp4Timestamp) other;

            if (this.creationTime != that.creationTime) {
                return false;
            }

            if (this.modificationTime != that.modificationTime) {
                return false;
            }

            return true;
        }
    }

    public final int hashCode() {
        long value = this.creationTime;
        // Each long is folded to an int by XORing its high and low halves, and 527 is 17 * 31.
        // With both times 0, the hash is (527 * 31 + 0) * 31 = 506447.
        int result = 527 + (int)(value ^ value >>> 32);
        value = this.modificationTime;
        return (result * 31 + (int)(value ^ value >>> 32)) * 31;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Mp4Timestamp: creation time=");
        builder.append(this.creationTime);
        builder.append(", modification time=");
        // The suffix passed here reports a fixed timescale of -1, since the class has no timescale
        // field.
        return StringBuilders.appendAndBuild(builder, this.modificationTime, ", timescale=-1");
    }
}
