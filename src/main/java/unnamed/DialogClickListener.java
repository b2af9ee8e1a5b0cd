package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Click handler of simple alert dialogs. With a screen as target (kinds 0 default-SMS notice,
 * 1 camera error of the QR scanner, 4 attach-USB notice) the screen closes; otherwise (the
 * one-argument form) the dialog is dismissed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public DialogClickListener(int kind) {
        this(null, kind);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (target instanceof Activity) {
            ((Activity) target).finish();
        } else {
            dialog.dismiss();
        }
    }
}
