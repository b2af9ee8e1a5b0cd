/*
 * When told an ItemNode was removed, drops it from the ArrayList that transitions keeps for
 * holder's ViewGroup and unregisters itself from that node.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewRemovalHandler extends ViewRemovalListener
{
    public final ViewGroupHolder holder;
    public final TransitionStore transitions;

    public ViewRemovalHandler(final ViewGroupHolder viewGroupHolder, final TransitionStore transitionStore)
    {
        holder = viewGroupHolder;
        transitions = transitionStore;
    }

    @Override
    public final void onViewRemoved(final ItemNode viewAttacher)
    {
        // Read when the callback fires, not at construction, so it uses whatever ViewGroup holder
        // has then.
        final ViewGroup viewGroup = holder.viewGroup;
        ((ArrayList) transitions.get(viewGroup)).remove(viewAttacher);
        viewAttacher.removeListener(this);
    }
}
