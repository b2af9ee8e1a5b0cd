package unnamed;

import android.app.role.RoleManager;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Calls of newer telephony and role APIs, made only where the callers checked the API level.
 */
public final class TelephonyCompat {
    private TelephonyCompat() {
    }

    public static boolean isSmsRoleAvailable(RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_SMS);
    }

    /** The system's dialog intent that asks the user to give this app the SMS role. */
    public static Intent createSmsRoleRequestIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
    }

    /** A TelephonyManager for one subscription (API 24+). */
    public static TelephonyManager createForSubscriptionId(TelephonyManager telephonyManager, int subscriptionId) {
        return telephonyManager.createForSubscriptionId(subscriptionId);
    }

    /** The data network type of the subscription (API 24+). */
    public static int getDataNetworkType(TelephonyManager telephonyManager) {
        return telephonyManager.getDataNetworkType();
    }
}
