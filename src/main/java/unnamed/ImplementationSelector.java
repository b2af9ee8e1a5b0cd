/*
 * Picks one nr implementation from the running SDK level. Levels 30 and up get or.a, 29 gets
 * gj1.Z, 28 gets bv0.Z, 24 to 27 get gj1.Y and anything lower gets bv0.Y.
 */
package unnamed;

import android.os.Build;

public final class ImplementationSelector {
    public static final ImplementationSelector INSTANCE = new ImplementationSelector();
    public static final String TAG = nr.class.getSimpleName();

    public static nr getImplementation() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            return or.a;
        }
        if (sdkInt >= 29) {
            return gj1.Z;
        }
        if (sdkInt >= 28) {
            return bv0.Z;
        }
        return sdkInt >= 24 ? gj1.Y : bv0.Y;
    }
}
