package unnamed;

import android.view.View;

/**
 * "Skip" on a battery stress warning (kind 0 temperature, 1 low charge): the test ends as skipped
 * by the user.
 */
public final class SkipActionListener implements View.OnClickListener {
    public final TestBaseActivity activity;
    public final int kind;

    public SkipActionListener(TestBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.activity.skipFingerprintTest();
    }
}
