package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syneto.piceaconnector.ui.NotificationView;

/** A tap on a notification banner dismisses it at once, cancelling its pending auto-hide. */
public final class NotificationTouchListener implements View.OnTouchListener {
    public final NotificationView view;

    public NotificationTouchListener(NotificationView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.view.hideRunnable != null) {
                this.view.handler.removeCallbacks(this.view.hideRunnable);
            }
            this.view.hideRunnable = new HideRunnable(this.view, 0);
            this.view.hideRunnable.run();
        }
        return true;
    }
}
