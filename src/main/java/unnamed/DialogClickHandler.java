package unnamed;

import android.content.DialogInterface;

import com.syneto.eraser16library.Eraser16;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Kind 0 holds the AuthHolderWrapper only weakly, so the dialog does not keep it alive. Kind 1
 * cancels the Eraser16 active task.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickHandler(AuthHolderWrapper authHolderWrapper) {
        this.kind = 0;
        this.target = new WeakReference(authHolderWrapper);
    }

    public DialogClickHandler(Eraser16 eraser16) {
        this.kind = 1;
        this.target = eraser16;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                Reference weakReference = (WeakReference) obj;
                // The wrapper may already be collected, and then the click does nothing.
                if (weakReference.get() != null) {
                    ((AuthHolderWrapper) weakReference.get()).complete(true);
                    return;
                }
                return;
            default:
                Logger2.log("Eraser16", "");
                Eraser16 eraser16 = (Eraser16) obj;
                eraser16.abortTimerTask.cancel();
                eraser16.abortTimerTask = null;
                // The dialog is dismissed through a post to the handler rather than from this
                // click.
                if (eraser16.cancelDialog != null) {
                    eraser16.handler.post(new DispatchRunnable(this, 8));
                    return;
                }
                return;
        }
    }
}
