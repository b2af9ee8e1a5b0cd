package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

import kotlin.jvm.functions.Function0;

/**
 * The countdown of the battery temperature warning: shows the seconds left in the dialog and,
 * when the wait is over, closes it and goes on with the test.
 */
public final class WarningCountDownTimer extends CountDownTimer {
    public final WarningDialog warning;
    public final Function0 continuation;

    public WarningCountDownTimer(long millisInFuture, WarningDialog warning, Function0 continuation) {
        super(millisInFuture, 1000L);
        this.warning = warning;
        this.continuation = continuation;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ((TextView) this.warning.dialog.findViewById(R.id.action_timer)).setText(String.valueOf(millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        this.warning.dialog.dismiss();
        this.continuation.invoke();
    }
}
