/*
 * Dialog button handler whose behaviour is fixed by caseIndex at construction; the clicked button
 * index is ignored.
 */
package unnamed;

public final class FragmentDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int caseIndex;
    public final FragmentHost fragment;

    public FragmentDialogClickListener(final FragmentHost fragment, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface2, int i) {
        final FragmentHost me = this.fragment;
        // Indices 0 and 1 both close the fragment; any other value dismisses the dialog and starts
        // an activity task.
        switch (this.caseIndex) {
            case 0:
                me.closeFragment();
                return;
            case 1:
                me.closeFragment();
                return;
            default:
                dialogInterface2.dismiss();
                try {
                    BlurTarget target = ActivityTasks.request(me.requireActivity());
                    target.addListener(new DialogFutureListener(me, target, 1), Objects2.getMainExecutor(me.requireActivity()));
                } catch (final Throwable t) {
                    me.onRequestFailed();
                }
                return;
        }
    }
}
