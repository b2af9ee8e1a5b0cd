package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Activity result handlers, chosen by kind. Kind 29: the account chooser of the account check
 * answered; its result code and data become the result of the screen that asked, which closes.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind != 29) {
            return;
        }
        Activity activity = (Activity) target;
        activity.setResult(result.getResultCode(), result.getData());
        activity.finish();
    }
}
