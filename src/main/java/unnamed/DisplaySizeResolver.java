/*
 * Chooses a camera preview size from the device's largest display and caches it. getDisplay loads
 * the display list once under the lock and picks the display with the most pixels, optionally
 * preferring one that is not off. getPreviewSize turns that display's real size into a landscape
 * size, replaces sizes below SMALL_SIZE by a per-model quirk size or DEFAULT_SIZE, caps it at
 * MAX_PREVIEW_SIZE, and lets a cropping quirk size win if it is larger. getCachedPreviewSize runs
 * that computation once and returns the stored result afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Display;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public final class DisplaySizeResolver {
    public static volatile DisplaySizeResolver instance;
    public static final rr comparator = new rr(21);
    public static final Size MAX_PREVIEW_SIZE = new Size(1920, 1080);
    public static final Size SMALL_SIZE = new Size(320, 240);
    public static final Size DEFAULT_SIZE = new Size(640, 480);
    /**
     * Filled lazily by getDisplay under lock and reused afterwards.
     */
    public volatile Display[] displays;
    /**
     * Set on the first getCachedPreviewSize call and returned unchanged by later calls.
     */
    public volatile Size cachedSize;
    public final u22 quirks = new u22(0);
    public final wf1 quirkHolder = new wf1(22);
    public final Object lock = new Object();
    public final DisplayManager displayManager;

    /**
     * The listener is registered on a handler bound to the main looper, so its callbacks run on
     * the main thread.
     */
    public DisplaySizeResolver(Context context) {
        ls0 displayListener = new ls0(this, 0);
        DisplayManager manager = (DisplayManager) context.getSystemService("display");
        manager.registerDisplayListener(displayListener, new Handler(Looper.getMainLooper()));
        displayManager = manager;
    }

    public final Size getPreviewSize() {
        Point point = new Point();
        this.getDisplay(false).getRealSize(point);
        Size size = new Size(point.x, point.y);
        // Sizes are compared through g53.a; when the display ranks below 320x240, a model-specific
        // size from SmallDisplaySizeQuirk is used if the quirk holder has b set, otherwise
        // DEFAULT_SIZE.
        if (g53.a(size) < g53.a(SMALL_SIZE)) {
            Size hackSize;
            if (this.quirkHolder.b != null) {
                Map sizes = SmallDisplaySizeQuirk.a;
                String model = Build.MODEL;
                // The model name is upper-cased with Locale.ROOT so the lookup does not depend on
                // the device language.
                hackSize = (Size) sizes.get(model.toUpperCase(Locale.ROOT));
            } else {
                hackSize = null;
            }
            size = hackSize == null ? DEFAULT_SIZE : hackSize;
        }
        // Forces landscape orientation: a 1080x2340 display becomes 2340x1080.
        if (size.getHeight() > size.getWidth()) {
            size = new Size(size.getHeight(), size.getWidth());
        }
        if (g53.a(MAX_PREVIEW_SIZE) < g53.a(size)) {
            size = MAX_PREVIEW_SIZE;
        }
        // A size from ExtraCroppingQuirk is returned instead only when its width times height
        // exceeds the current size's.
        if (this.quirks.a != null) {
            Size croppedSize = ExtraCroppingQuirk.d(wb3.PRIV);
            if (croppedSize != null) {
                int croppedArea = croppedSize.getHeight() * croppedSize.getWidth();
                if (croppedArea > size.getHeight() * size.getWidth()) {
                    return croppedSize;
                }
            }
        }
        return size;
    }

    public final Display getDisplay(boolean preferPublicDisplay) {
        Display[] displaysArray;
        // The check and the assignment share one lock so the list is fetched at most once even
        // under concurrent calls.
        synchronized (this.lock) {
            displaysArray = this.displays;
            if (displaysArray == null) {
                displaysArray = this.displayManager.getDisplays();
                this.displays = displaysArray;
            }
        }
        // A single display is returned without measuring it or looking at its state.
        if (displaysArray.length == 1) {
            return displaysArray[0];
        }
        int currentMaxRes = -1;
        int currentMaxResPublic = -1;
        Display maxResDisplay = null;
        Display maxResDisplayPublic = null;
        for (Display display : displaysArray) {
            Point displaySize = new Point();
            display.getRealSize(displaySize);
            int displaySizeTotalPxCount = displaySize.x * displaySize.y;
            // Largest display overall
            if (displaySizeTotalPxCount > currentMaxRes) {
                maxResDisplay = display;
                currentMaxRes = displaySizeTotalPxCount;
            }
            // Largest display that is not switched off
            if (display.getState() != 1) {
                if (displaySizeTotalPxCount > currentMaxResPublic) {
                    maxResDisplayPublic = display;
                    currentMaxResPublic = displaySizeTotalPxCount;
                }
            }
        }
        // Falls back to the overall largest display when no display passed the state check or when
        // preferPublicDisplay is false.
        Display targetOut = maxResDisplay;
        if (preferPublicDisplay && maxResDisplayPublic != null) {
            targetOut = maxResDisplayPublic;
        }
        if (targetOut != null) {
            return targetOut;
        }
        String displaysStr = Arrays.toString(displaysArray);
        MessageHelpers.reportText("No displays found from ", 33, displaysStr);
        return null;
    }

    /**
     * The preview size is computed inside the lock, so concurrent first callers get the same
     * stored value.
     */
    public final Size getCachedPreviewSize() {
        Size size;
        synchronized (this.lock) {
            if (this.cachedSize == null) {
                this.cachedSize = this.getPreviewSize();
                return this.cachedSize;
            }
            size = this.cachedSize;
        }
        return size;
    }
}
