package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * "Run anyway" on a battery stress warning (kind 0 low charge, 1 temperature): runs the
 * continuation that goes on with the test.
 */
public final class WarningActionListener implements View.OnClickListener {
    public final int kind;
    public final Function0 continuation;

    public WarningActionListener(int kind, Function0 continuation) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public void onClick(View view) {
        this.continuation.invoke();
    }
}
