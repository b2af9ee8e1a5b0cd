package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the screen when its dialog is cancelled (kind 0: the QR scanner without camera permission). */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final int kind;

    public DialogCancelListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
