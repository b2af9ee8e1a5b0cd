package unnamed;

import android.view.KeyEvent;

import com.syneto.diagnosticsservice.ui.TestSetActivity;

/**
 * Later step of the test-set screen: hands a key press on to the screen's superclass (kind 3).
 */
public final class KeyEventTask implements Runnable {
    public final TestSetActivity activity;
    public final int keyCode;
    public final int kind;
    public final KeyEvent event;

    public KeyEventTask(TestSetActivity activity, int keyCode, int kind, KeyEvent event) {
        this.activity = activity;
        this.keyCode = keyCode;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public void run() {
        TestSetActivity.callSuperOnKeyDown(this.activity, this.keyCode, this.event);
    }
}
