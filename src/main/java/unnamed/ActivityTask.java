package unnamed;

import android.view.MenuItem;
import android.widget.ListView;

import com.syneto.diagnosticsservice.ui.TestSetActivity;

/**
 * Later step of the test-set screen. Kind 6: hands a menu item on to the screen's superclass.
 * Kind 7: once the list is laid out, gives the result buttons the room left under it.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final TestSetActivity activity;
    public final Object argument;

    public ActivityTask(int kind, TestSetActivity activity, Object argument) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (this.kind == 6) {
            TestSetActivity.callSuperOnOptionsItemSelected(this.activity, (MenuItem) this.argument);
            return;
        }
        ListView list = (ListView) this.argument;
        int space = this.activity.baseFrameLayout.getHeight() - list.getBottom();
        this.activity.updateResultSelectionLayout(Math.max(space, 0));
    }
}
