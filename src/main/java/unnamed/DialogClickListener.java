package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Click handler of simple alert dialogs, chosen by kind. Kinds 0 (default-SMS notice),
 * 1 (camera error of the QR scanner) and 4 (attach-USB notice) close the screen that shows the
 * dialog; the one-argument form only dismisses the dialog.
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
