/*
 * Routes elevation reads and writes through MaterialButton's static helpers; any view passed must
 * be a MaterialButton, or the cast throws ClassCastException.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class ElevationAccessor extends CameraUtils {
	@Override
	public final void setElevation(ElevatedView view, float elevation) {
        MaterialButton.b((MaterialButton) view, elevation);
    }

	@Override
	public final float getElevation(ElevatedView view) {
        return MaterialButton.a((MaterialButton) view);
    }
}
