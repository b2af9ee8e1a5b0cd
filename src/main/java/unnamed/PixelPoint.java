/*
 * Mutable pixel coordinate whose equals compares both coordinates and logs each call and its
 * outcome.
 */
package unnamed;

public final class PixelPoint {
    public int pixelX;
    public int pixelY;

	@Override
    public boolean equals(Object obj) {
		Logger2.debug("PixelTestActivity", "equals()", "equals called");
        // Returns false for anything that is not a PixelPoint, including null.
        if (!(obj instanceof PixelPoint) || pixelX != ((PixelPoint) obj).pixelX || pixelY != ((PixelPoint) obj).pixelY) {
			Logger2.debug("PixelTestActivity", "equals()", "Return false");
            return false;
        }
		Logger2.debug("PixelTestActivity", "equals()", "Return true");
        return true;
    }
}
