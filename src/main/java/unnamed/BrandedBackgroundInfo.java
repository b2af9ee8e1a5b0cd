package unnamed;

import android.graphics.drawable.BitmapDrawable;

/** What a branded background is made of: a colour, a tint for the image, and the image. */
public final class BrandedBackgroundInfo {
    public final Integer color;
    public final Integer tint;
    public final BitmapDrawable image;

    public BrandedBackgroundInfo(Integer color, Integer tint, BitmapDrawable image) {
        this.color = color;
        this.tint = tint;
        this.image = image;
    }
}
