package unnamed;

import android.view.animation.AlphaAnimation;

import com.syneto.piceaconnector.ui.NotificationView;

/** Hides a notification banner: fades it out over 400 ms, then takes it off the screen. */
public final class HideRunnable implements Runnable {
    public final NotificationView view;
    public final int kind;

    public HideRunnable(NotificationView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AlphaAnimation animation = new AlphaAnimation(0.97F, 0.0F);
        animation.setDuration(400L);
        animation.setAnimationListener(new NotificationAnimationListener(this.view, 1));
        this.view.startAnimation(animation);
    }
}
