/*
 * Static pass-throughs to the platform WindowInsets.Builder. One creates an empty builder and one
 * a builder seeded from existing insets. Five more each set one kind of insets on the builder
 * passed in, changing it in place.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class WindowInsetsBuilders
{

    public static WindowInsets.Builder newBuilder()
    {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets)
    {
        // The builder starts from the given insets' values; later setters leave the source insets
        // as they are.
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets)
    {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets)
    {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets)
    {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets)
    {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets)
    {
        builder.setTappableElementInsets(insets);
    }
}
