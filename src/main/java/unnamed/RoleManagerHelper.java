package unnamed;

import android.app.role.RoleManager;

/**
 * Whether this app holds the SMS role (API 29+).
 */
public final class RoleManagerHelper {
    private RoleManagerHelper() {
    }

    public static boolean isSmsRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_SMS);
    }
}
