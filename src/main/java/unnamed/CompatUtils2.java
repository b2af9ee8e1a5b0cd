/*
 * Static helpers that each call one platform API, so calls to newer Android methods sit in one
 * small class.
 */
package unnamed;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

import com.syneto.piceaconnector.ui.SecurityDialogActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class CompatUtils2
{
    public static WallpaperColors getWallpaperColors(final WallpaperManager wallpaperManager) {
        // Passes 1, WallpaperManager.FLAG_SYSTEM, so the colors come from the home-screen
        // wallpaper.
        return wallpaperManager.getWallpaperColors(1);
    }
    
    /**
     * DelegateLastClassLoader looks in the given path before asking the parent loader.
     */
    public static DelegateLastClassLoader createClassLoader(final String s, final ClassLoader classLoader) {
        return new DelegateLastClassLoader(s, classLoader);
    }
    
    public static void noOp() {
    }
    
    /**
     * Lets the dialog activity appear above the lock screen.
     */
    public static void showWhenLocked(final SecurityDialogActivity securityDialogActivity) {
        securityDialogActivity.setShowWhenLocked(true);
    }
    
    public static void turnScreenOn(final SecurityDialogActivity securityDialogActivity) {
        securityDialogActivity.setTurnScreenOn(true);
    }
}
