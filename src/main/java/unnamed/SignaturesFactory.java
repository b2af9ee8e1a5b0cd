/*
 * Returns a named installed package's signatures from PackageManager, overriding
 * ImplementationFactory's getSignatures.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignaturesFactory extends ImplementationFactory {
   @Override
    public final Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES; an unknown package name throws
        // NameNotFoundException.
        return packageManager.getPackageInfo(str, 64).signatures;
    }


    public SignaturesFactory(int i) {
        super(i);
    }
}
