/*
 * Holds a surface, a size and a float array as one value with field-by-field equals, hashCode and
 * toString. The fields are typed Object, while the constructor accepts only a Surface, a Size and
 * something castable to float[].
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.io.Serializable;

public final class SurfaceConfig implements Serializable
{
    public final Object surface;
    public final Object size;
    public final float[] values;

    /**
     * A null obj is stored as a null values array; anything that is not a float[] throws
     * ClassCastException.
     */
    public SurfaceConfig(final Surface surface, final Size size, final Object obj)
    {
        this.surface = surface;
        this.size = size;
        values = (float[]) obj;
    }

    @Override
    public final boolean equals(final Object obj)
    {
        boolean z;
        if (this == obj)
        {
            z = true;
        }
        else if ((obj instanceof SurfaceConfig))
        {
            final SurfaceConfig other = (SurfaceConfig) obj;
            // A null values field equals only another null values field.
            z = Intrinsics.areEqual(surface, other.surface) && Intrinsics.areEqual(size, other.size) && Intrinsics.areEqual(values, other.values);
        }
        else
        {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode()
    {
        // Null parts count as 0; with hashes s, z and v for surface, size and values the result is
        // (s * 31 + z) * 31 + v.
        final Object obj = surface;
        final int i = (obj == null ? 0 : obj.hashCode()) * 31;
        final Object obj2 = size;
        return (i + (obj2 != null ? obj2.hashCode() : 0)) * 31 + (values != null ? values.hashCode() : 0);
    }

    @Override
    public final String toString()
    {
        // The float array prints in Java's default type@hash form rather than element by element.
        return "(" + surface + ", " + size + ", " + values + ")";
    }
}
