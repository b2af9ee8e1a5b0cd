package stubs.system;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyguardManager;

/**
 * Stand-in (tests and the start command, set in robolectric.properties) for the keyguard as a phone
 * has it: a request to dismiss it may come without a callback, and then nobody is told how it ended.
 * Robolectric's tells the callback even when there is none (a NullPointerException). Requests with a
 * callback go to Robolectric's.
 */
@Implements(KeyguardManager.class)
public class ShadowKeyguard extends ShadowKeyguardManager {
    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    protected void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
        if (callback != null) {
            super.requestDismissKeyguard(activity, callback);
        }
    }
}
