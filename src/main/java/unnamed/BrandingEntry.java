package unnamed;

import android.graphics.Bitmap;

/** A named brand image slot announced by the branding JSON; bitmap arrives with command 5. */
public final class BrandingEntry {
    public Bitmap bitmap;
}
