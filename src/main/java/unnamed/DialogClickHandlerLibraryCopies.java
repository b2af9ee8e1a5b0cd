package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Kind 0 of DialogClickHandler, moved out because nothing constructs it: it holds the
 * AuthHolderWrapper only weakly, so the dialog does not keep it alive. Not built.
 */
final class DialogClickHandlerLibraryCopies {
    public final int kind;
    public final Object target;

    public DialogClickHandlerLibraryCopies(AuthHolderWrapper authHolderWrapper) {
        this.kind = 0;
        this.target = new WeakReference(authHolderWrapper);
    }

    /** The moved case 0 of onClick. */
    public final void onClick(int i) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                Reference weakReference = (WeakReference) obj;
                // The wrapper may already be collected, and then the click does nothing.
                if (weakReference.get() != null) {
                    ((AuthHolderWrapper) weakReference.get()).complete(true);
                    return;
                }
                return;
        }
    }
}
