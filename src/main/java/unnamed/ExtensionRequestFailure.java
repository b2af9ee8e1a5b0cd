/*
 * Immutable value that pairs a us2 metadata object with a frame number and gives fixed answers for
 * ts2: j returns null, v false and y zero. Equality compares the metadata through hr1.a and the
 * frame numbers directly.
 */
package unnamed;

public final class ExtensionRequestFailure implements ts2 {

    public final us2 requestMetadata;
    public final long frameNumber;

    public ExtensionRequestFailure(us2 requestMetadata, long frameNumber) {
        this.requestMetadata = requestMetadata;
        this.frameNumber = frameNumber;
    }

    @Override
    public final Object j(k60 type) {
        return null;
    }

    @Override
    public final boolean v() {
        return false;
    }

    @Override
    public final int y() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ExtensionRequestFailure))
            return false;
        ExtensionRequestFailure rhs = (ExtensionRequestFailure) other;
        if (!hr1.a(this.requestMetadata, rhs.requestMetadata))
            return false;
        return this.frameNumber == rhs.frameNumber;
    }

    @Override
    public final int hashCode() {
        // requestMetadata is dereferenced directly, so null metadata makes hashCode throw
        // NullPointerException.
        int result = (this.requestMetadata.hashCode() * 31 + 1237) * 31;
        long captured = this.frameNumber;
        // The long is folded into an int by XOR-ing its high and low 32 bits, as Long.hashCode
        // does; for example, (1L << 32) | 1 folds to 0.
        return ((int) (captured ^ (captured >>> 32)) + result) * 31;
    }

    @Override
    public final String toString() {
        return "ExtensionRequestFailure(requestMetadata=" + this.requestMetadata + ", wasImageCaptured=false, frameNumber=" + sc1.a(this.frameNumber) + ", reason=0)";
    }
}
