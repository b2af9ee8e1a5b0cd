package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelperApi30
{
    public static int getSdkExtensionVersion30()
    {
        // getExtensionVersion takes an SDK level: this asks for the extension version of Android R.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound)
    {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long duration)
    {
        return new WindowInsetsAnimation(typeMask, interpolator, duration);
    }

    public static void doNothing()
    {
    }

    public static void setInsetsAt(WindowInsets.Builder builder, int type, Insets insets)
    {
        builder.setInsets(type, insets);
    }

    public static void setTransientBarsBehavior(WindowInsetsController windowInsetsController)
    {
        windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController, int mask)
    {
        // Appearance 0 with mask clears the bits in mask and leaves all other appearance bits as
        // they are.
        windowInsetsController.setSystemBarsAppearance(0, mask);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController, int appearance)
    {
        // Pass APPEARANCE_LIGHT_NAVIGATION_BARS in appearance to set it or 0 to clear it.
        windowInsetsController.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController, int appearance)
    {
        // Pass APPEARANCE_LIGHT_STATUS_BARS in appearance to set it or 0 to clear it.
        windowInsetsController.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
