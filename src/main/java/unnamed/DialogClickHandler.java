package unnamed;

import android.content.DialogInterface;

import com.syneto.eraser16library.Eraser16;

/**
 * Kind 1 cancels the Eraser16 active task. Kind 0 (a biometric prompt's dialog, which nothing
 * constructs) is kept in DialogClickHandlerLibraryCopies.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickHandler(Eraser16 eraser16) {
        this.kind = 1;
        this.target = eraser16;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            default:
                Logger2.log("Eraser16", "");
                Eraser16 eraser16 = (Eraser16) this.target;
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
