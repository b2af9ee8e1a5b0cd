/*
 * Immutable holder for per-frame image metadata: a tag bundle, a timestamp, a rotation, a
 * sensor-to-buffer transform and a flash state. equals, hashCode and toString are all value-based
 * over these five fields.
 */
package unnamed;

import android.graphics.Matrix;

public final class ImmutableImageInfo implements ImageInfo {
    public final TagBundle tagBundle;
    public final long timestamp;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransform;
    public final int flashState;

    public ImmutableImageInfo(TagBundle tagBundle, long timestamp, int rotationDegrees,
            Matrix sensorToBufferTransform, int flashState) {
        // Only tagBundle is checked for null; the throw null after the helper is reached only if
        // the helper returns.
        if (tagBundle == null) {
            TaggedCallbacks.throwNullPointer("Null tagBundle");
            throw null;
        }
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
        // The Matrix is stored by reference, so later changes to it by the caller show through
        // this object, its equality and its hash.
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.flashState = flashState;
    }

    @Override
    public final TagBundle getTagBundle() {
        return tagBundle;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final int getRotationDegrees() {
        return rotationDegrees;
    }

    @Override
    public final int getFlashState() {
        return flashState;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImmutableImageInfo)) {
            return false;
        }
        ImmutableImageInfo that = (ImmutableImageInfo) o;
        // Two infos are equal only when all five fields match, with the Matrix compared through
        // Matrix.equals.
        return tagBundle.equals(that.tagBundle)
                && timestamp == that.timestamp
                && rotationDegrees == that.rotationDegrees
                && sensorToBufferTransform.equals(that.sensorToBufferTransform)
                && flashState == that.flashState;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in declaration order by XOR then multiply by 1000003. The long
        // timestamp is reduced to an int by XORing its two halves, as Long.hashCode does.
        int h = 1000003;
        h ^= tagBundle.hashCode();
        h *= 1000003;
        h ^= (int) ((timestamp >>> 32) ^ timestamp);
        h *= 1000003;
        h ^= rotationDegrees;
        h *= 1000003;
        h ^= sensorToBufferTransform.hashCode();
        h *= 1000003;
        h ^= flashState;

        return h;
    }

    @Override
    public final String toString() {
        return "ImmutableImageInfo{"
                + "tagBundle=" + tagBundle
                + ", timestamp=" + timestamp
                + ", rotationDegrees=" + rotationDegrees
                + ", sensorToBufferTransformMatrix=" + sensorToBufferTransform
                + ", flashState=" + flashState
                + "}";
    }
}
