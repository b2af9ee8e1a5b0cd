package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

// Wrapping CollapsibleActionView into other actionView, for moving it into top app bar
public final class CollapsibleActionViewWrapper extends FrameLayout implements ActionViewHost {
    public final CollapsibleActionView collapsibleView;

    public CollapsibleActionViewWrapper(View view) {
        super(view.getContext());
        collapsibleView = (CollapsibleActionView) view;
        addView(view);
    }
}
