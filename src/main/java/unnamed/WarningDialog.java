package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

/**
 * A warning dialog of the battery stress screen: title, message, a negative and a positive
 * button and, for the temperature warning, a countdown. A button press stops the countdown,
 * closes the dialog and then runs the listener set for that button.
 */
public final class WarningDialog {
    public final Dialog dialog;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public CountDownTimer countDownTimer;

    public WarningDialog(Activity activity) {
        this.dialog = new Dialog(activity);
        this.dialog.setContentView(R.layout.warning_dialog);
        this.dialog.findViewById(R.id.action_ok).setOnClickListener(view -> this.click(view, this.positiveListener));
        this.dialog.findViewById(R.id.warning_negative).setOnClickListener(view -> this.click(view, this.negativeListener));
    }

    private void click(View view, View.OnClickListener listener) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setTitle(String title) {
        ((TextView) this.dialog.findViewById(R.id.warning_title)).setText(title);
    }

    public void setMessage(String message) {
        ((TextView) this.dialog.findViewById(R.id.warning_message)).setText(message);
    }

    public void setNegativeButtonText(String text) {
        ((TextView) this.dialog.findViewById(R.id.warning_negative)).setText(text);
    }
}
