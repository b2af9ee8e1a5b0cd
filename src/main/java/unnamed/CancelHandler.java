/*
 * Closes the host fragment when a dialog is cancelled. Both switch branches call closeFragment, so
 * the key has no effect: key 0 and every other key give the same result.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelHandler implements DialogInterface.OnCancelListener {
    public final int key;
    public final FragmentHost host;

    public CancelHandler(FragmentHost fragmentHost, int i) {
        this.key = i;
        this.host = fragmentHost;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.key;
        FragmentHost fragmentHost = this.host;
        switch (i) {
            case 0:
                fragmentHost.closeFragment();
                return;
            default:
                fragmentHost.closeFragment();
                return;
        }
    }
}
