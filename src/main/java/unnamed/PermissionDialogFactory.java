/*
 * Builds a dialog asking the user to grant a permission, naming the app in both the title and the
 * message. Mode 0 asks about notifications and wires listener kinds 2 and 3; any other mode asks
 * about the notification channel and wires kinds 0 and 1. Both branches resolve the app label in
 * the same way and fall back to "Unknown" when the lookup throws.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import com.syneto.piceaconnector.enterprise.R;

public final class PermissionDialogFactory implements LazySupplier {

    public final int mode;
    public final Dispatchable fragment;

    public PermissionDialogFactory(Dispatchable fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object buildDialog() {
        int index = this.mode;
        // Default label, kept when the lookup below throws.
        CharSequence label = "Unknown";
        Dispatchable f = this.fragment;
        switch (index) {
            case 0: {
                // Captured once for formatting the message; requireActivity is called again at
                // each of the other steps.
                HostActivity act = f.requireActivity();
                try {
                    ApplicationInfo ai;
                    // When VersionUtils.isAtLeastT() holds, the overload taking CompatHelpers2's
                    // flags value is used; otherwise plain int flags 0 are passed.
                    if (VersionUtils.isAtLeastT()) {
                        ai = f.requireActivity().getPackageManager()
                                .getApplicationInfo(f.requireActivity().getApplication().getPackageName(), CompatHelpers2.applicationInfoFlags());
                    } else {
                        ai = f.requireActivity().getPackageManager()
                                .getApplicationInfo(f.requireActivity().getApplication().getPackageName(), 0);
                    }
                    CharSequence appLabel = f.requireActivity().getPackageManager().getApplicationLabel(ai);
                    // An empty label from the package manager falls back to the string resource in
                    // labelRes.
                    if (appLabel.length() == 0) {
                        label = f.getString(ai.labelRes);
                    } else {
                        label = appLabel;
                    }
                } catch (Throwable e) {
                    // keep the "Unknown" fallback label
                }

                DialogBuilder builder = new DialogBuilder(f.requireActivity());
                c5 params = (c5) builder.params;
                params.d = label;
                // The message template is filled with the app label and the notifications
                // permission name, so a failed lookup yields a message that names "Unknown".
                params.f = Objects2.format(act, R.string.biometriccompat_request_perm, label, Objects2.string(act, R.string.biometriccompat_allow_notifications_perm));
                params.k = false;
                // Listener kind 2 goes to dismissal and kind 3 to the OK button; the default
                // branch uses kinds 0 and 1 in the same places.
                builder.setDismissListener(new PermissionClickListener(f, 2));
                builder.setConfirmButton(android.R.string.ok, new PermissionClickListener(f, 3));
                return builder.build();
            }
            // Any mode other than 0 lands here, so mode 1 and mode 5 produce the same dialog.
            default: {
                HostActivity act = f.requireActivity();
                try {
                    ApplicationInfo ai;
                    if (VersionUtils.isAtLeastT()) {
                        ai = f.requireActivity().getPackageManager()
                                .getApplicationInfo(f.requireActivity().getApplication().getPackageName(), CompatHelpers2.applicationInfoFlags());
                    } else {
                        ai = f.requireActivity().getPackageManager()
                                .getApplicationInfo(f.requireActivity().getApplication().getPackageName(), 0);
                    }
                    CharSequence appLabel = f.requireActivity().getPackageManager().getApplicationLabel(ai);
                    if (appLabel.length() == 0) {
                        label = f.getString(ai.labelRes);
                    } else {
                        label = appLabel;
                    }
                } catch (Throwable e) {
                    // keep the "Unknown" fallback label
                }

                DialogBuilder builder = new DialogBuilder(f.requireActivity());
                c5 params = (c5) builder.params;
                params.d = label;
                // Same as mode 0, except that the permission text names the notification channel.
                params.f = Objects2.format(act, R.string.biometriccompat_request_perm, label, Objects2.string(act, R.string.biometriccompat_allow_notifications_channel_perm));
                params.k = false;
                builder.setDismissListener(new PermissionClickListener(f, 0));
                builder.setConfirmButton(android.R.string.ok, new PermissionClickListener(f, 1));
                return builder.build();
            }
        }
    }
}
