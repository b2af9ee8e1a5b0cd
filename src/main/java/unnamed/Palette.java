package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's brand store: the current brand colours, toolbar styles, logo and background image
 * that the branded views (BrandedView) read, and the views to tell when they change. Values are
 * set by BrandingManager and by the enterprise branding commands; update() tells every attached
 * view on the main thread.
 */
public final class Palette {
    public static final Palette INSTANCE = new Palette();

    /** Views attached to a window that follow the brand. */
    public static final Listeners listeners = new Listeners();

    /** Brand colours 1..6 (BrandedColor PRIMARY..SENARY); 4..6 also mark good/pending/failed states. */
    public static Integer brandColor1 = 0xFF1565C0;
    public static Integer brandColor2 = 0xFF37474F;
    public static Integer brandColor3 = 0xFF00838F;
    public static Integer brandColor4 = 0xFF2E7D32;
    public static Integer brandColor5 = 0xFFEF6C00;
    public static Integer brandColor6 = 0xFFC62828;

    /** Colours of PBKButton types; null keeps the button's own style. */
    public static ButtonTypeProperties primaryButtonColors;
    public static ButtonTypeProperties secondaryButtonColors;

    /** App bar and diagnostics toolbar colours; null keeps the views' own colours. */
    public static ColorScheme colorScheme;
    /** Toolbar background and content colours; null keeps the toolbar's own colours. */
    public static ColorScheme toolbarStyle;
    /** Logo shown instead of the toolbar title. */
    public static Drawable toolbarLogo;
    /** Brand image of FULL backgrounds. */
    public static BitmapDrawable drawable;

    /** Text colours of BrandedTextType PRIMARY and SECONDARY; null keeps the text colour. */
    public static Integer primaryTextColor;
    public static Integer secondaryTextColor;
    /** Background colours of BrandedBackground PRIMARY (and FULL) and SECONDARY; tint of the FULL image. */
    public static Integer primaryBackgroundColor;
    public static Integer secondaryBackgroundColor;
    public static Integer backgroundTint;

    private Palette() {
    }

    /** Tells every registered view that the brand changed, on the main thread. */
    public static void update() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(Palette::update);
            return;
        }
        for (BrandedView view : listeners.snapshot()) {
            view.onBrandChanged();
        }
    }

    /** The brand colour a BrandedColor stands for, or null for none. */
    public static SingleColor resolveColor(BrandedColor color) {
        if (color == null) {
            return null;
        }
        switch (color) {
            case PRIMARY:
                return new SingleColor(brandColor1);
            case SECONDARY:
                return new SingleColor(brandColor2);
            case TERTIARY:
                return new SingleColor(brandColor3);
            case QUATERNARY:
                return new SingleColor(brandColor4);
            case QUINARY:
                return new SingleColor(brandColor5);
            default:
                return new SingleColor(brandColor6);
        }
    }

    /** The text colour of a BrandedTextType, or null when none is set. */
    public static SingleColor resolveTextColor(BrandedTextType type) {
        Integer color = type == BrandedTextType.PRIMARY ? primaryTextColor
                : type == BrandedTextType.SECONDARY ? secondaryTextColor : null;
        return color != null ? new SingleColor(color) : null;
    }

    /** What a BrandedBackground is made of now, or null when the brand sets nothing for it. */
    public static BrandedBackgroundInfo resolveBackground(BrandedBackground background) {
        if (background == BrandedBackground.FULL) {
            return new BrandedBackgroundInfo(primaryBackgroundColor, backgroundTint, drawable);
        }
        Integer color = background == BrandedBackground.PRIMARY ? primaryBackgroundColor
                : background == BrandedBackground.SECONDARY ? secondaryBackgroundColor : null;
        return color != null ? new BrandedBackgroundInfo(color, null, null) : null;
    }

    /**
     * The background to show for info: its image drawn over its colour, else drawable recoloured
     * with its colour, else drawable unchanged.
     */
    public static Drawable applyBackground(Context context, Drawable drawable, BrandedBackgroundInfo info) {
        Bitmap bitmap = info != null && info.image != null ? info.image.getBitmap() : null;
        if (bitmap != null) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copy);
            if (info.color != null) {
                canvas.drawColor(info.color);
            }
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            return new BitmapDrawable(context.getResources(), copy);
        }
        return info != null ? tintBackground(drawable, info.color) : drawable;
    }

    /**
     * Recolours a gradient, shape or colour drawable in place; any other drawable is replaced by a
     * ColorDrawable. A null colour leaves the drawable as it is.
     */
    public static Drawable tintBackground(Drawable drawable, Integer color) {
        if (color == null) {
            return drawable;
        }
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
            return drawable;
        }
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
            return drawable;
        }
        if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
            return drawable;
        }
        return new ColorDrawable(color);
    }

    /** The views that follow the brand, registered while attached. */
    public static final class Listeners {
        private final List<BrandedView> views = new ArrayList<>();

        public synchronized void register(BrandedView view) {
            if (!views.contains(view)) {
                views.add(view);
            }
        }

        public synchronized void unregister(BrandedView view) {
            views.remove(view);
        }

        public synchronized List<BrandedView> snapshot() {
            return new ArrayList<>(views);
        }
    }
}
