package unnamed;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelperApi30
{
    public static int getSdkExtensionVersion30()
    {
        // getExtensionVersion takes an SDK level, and 30 asks for the extension version of Android
        // R.
        return SdkExtensions.getExtensionVersion(30);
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
        // 2 is WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE.
        windowInsetsController.setSystemBarsBehavior(2);
    }

    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController, int i)
    {
        // Appearance 0 with mask i clears the bits in i and leaves all other appearance bits as
        // they are.
        windowInsetsController.setSystemBarsAppearance(0, i);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController, int i)
    {
        // Mask 16 is APPEARANCE_LIGHT_NAVIGATION_BARS. Pass 16 in i to set it or 0 to clear it.
        windowInsetsController.setSystemBarsAppearance(i, 16);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController, int i)
    {
        // Mask 8 is APPEARANCE_LIGHT_STATUS_BARS. Pass 8 in i to set it or 0 to clear it.
        windowInsetsController.setSystemBarsAppearance(i, 8);
    }
}
