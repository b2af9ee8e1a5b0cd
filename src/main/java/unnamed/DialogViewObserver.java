package unnamed;

import android.util.Log;
import android.view.View;

public final class DialogViewObserver implements ChangeObserver {

    public final DialogFragment dialogFragment;

    public DialogViewObserver(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ViewOwner owner = (ViewOwner) obj;
        // A null owner, or a fragment not shown as a dialog, leaves the view where it is.
        if (owner == null || !this.dialogFragment.mShowsDialog) {
            return;
        }
        View requireView = this.dialogFragment.requireView();
        // Only a view without a parent is moved into the dialog. A view already in a container
        // falls through to Assertions.fail.
        if (requireView.getParent() == null) {
            DialogFragment dialogFragment = this.dialogFragment;
            // If no dialog exists yet, the view is left unattached.
            if (dialogFragment.mDialog != null) {
                if (FragmentManagerUtils.isLoggable(3)) {
                    Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + this.dialogFragment.mDialog);
                }
                this.dialogFragment.mDialog.setContentView(requireView);
                return;
            }
            return;
        }
        Assertions.fail("DialogFragment can not be attached to a container view");
    }
}
