/*
 * Wraps the window sidecar library. getSidecarImpl queries SidecarProvider with the application
 * context. getSidecarVersion parses the provider's API version, returning null when the version is
 * empty or the library is missing or unsupported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;

public abstract class WindowSidecarHelper {
    public static SidecarInterface getSidecarImpl(Context context){
        return SidecarProvider.getSidecarImpl(context.getApplicationContext());
    }

    public static WindowVersion getSidecarVersion(){
        try {
            String apiVersion = SidecarProvider.getApiVersion();
            if (!TextUtils.isEmpty(apiVersion)) {
                return VersionUtils.parse(apiVersion);
            }
        } catch (NoClassDefFoundError | UnsupportedOperationException unused) {}
        return null;
    }
}
