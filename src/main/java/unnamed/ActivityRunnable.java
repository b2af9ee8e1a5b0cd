package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

/**
 * UI step of a test screen, on its main thread. Kind 0: hands the finished status to the
 * controller and closes the screen. Kind 2: wires the retry, fail and pass buttons to the result
 * listener. Kinds 1, 6 and 7: put the stored help description, tips and title in the help view;
 * kind 8: sets the help view's close listener.
 */
public final class ActivityRunnable implements Runnable {
    public final TestBaseActivity activity;
    public final int kind;

    public ActivityRunnable(TestBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        TestBaseActivity activity = this.activity;
        View helpView = activity.helpView;
        switch (this.kind) {
            case 0:
                if (activity.testCaseController != null) {
                    activity.testCaseController.setStatus(activity.testCaseStatus);
                }
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
            case 1:
                setText(helpView, R.id.help_description_text_view, activity.helpDescription);
                return;
            case 2:
                listen(activity, R.id.btn_image_retry, 0);
                listen(activity, R.id.btn_image_failure, 1);
                listen(activity, R.id.btn_image_pass, 2);
                return;
            case 6:
                setText(helpView, R.id.help_tips_text_view, activity.helpTips);
                return;
            case 7:
                setText(helpView, R.id.help_title_text_view, activity.helpTitle);
                return;
            case 8:
                if (helpView != null) {
                    View close = helpView.findViewById(R.id.help_close_button);
                    if (close != null) {
                        close.setOnClickListener(activity.resultClickListener);
                    }
                }
                return;
            default:
                return;
        }
    }

    private static void setText(View parent, int id, String text) {
        TextView view = parent != null ? parent.findViewById(id) : null;
        if (view != null) {
            view.setText(text);
        }
    }

    /** Button 0 retries, 1 fails, 2 passes, through the listener set when the click comes. */
    private static void listen(TestBaseActivity activity, int id, int button) {
        View view = activity.findViewById(id);
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            ResultListener2 listener = activity.resultListener;
            if (listener == null) {
                return;
            }
            if (button == 0) {
                listener.onRetryButtonClicked();
            } else if (button == 1) {
                listener.onFailButtonClicked();
            } else {
                listener.onPassButtonClicked();
            }
        });
    }
}
