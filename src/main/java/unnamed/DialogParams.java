package unnamed;

import android.content.DialogInterface;

/** What an alert dialog built by DialogBuilder shows. */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public DialogInterface.OnCancelListener onCancelListener;
}
