package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.syneto.piceaconnector.ui.NotificationView;

/**
 * Follows a notification banner's animation: kind 0 is the fade-in, which leaves the banner shown;
 * kind 1 the fade-out, after which the banner is gone.
 */
public final class NotificationAnimationListener implements Animation.AnimationListener {
    public final NotificationView view;
    public final int kind;

    public NotificationAnimationListener(NotificationView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.kind != 0) {
            this.view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
