package unnamed;

import android.app.role.RoleManager;

/**
 * The SMS role of this app (API 29+), as CommandHost asks for it.
 */
public final class RoleHelper {
    private RoleHelper() {
    }

    public static boolean isRoleAvailable(RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_SMS);
    }

    public static boolean isRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_SMS);
    }

    /** Asks the role service again whether the SMS role is available before its holder is read. */
    public static boolean refresh(RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_SMS);
    }
}
