/*
 * When run, shows a notification banner on a BaseActivity's notification view, so it can be posted
 * to the UI thread. It colors the banner by notification type, fills in the title and an optional
 * message, and fades the banner in. When auto-hide is set, it schedules a hide after five seconds
 * on the view's handler. It throws if the activity's view or its text views have not been set up.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.NotificationView;

public final class NotificationRunnable implements Runnable {
   public final boolean autoHide;
   public final String message;
   public final BaseActivity host;
   public final String title;
   public final NotificationType type;

   public NotificationRunnable(BaseActivity host, NotificationType type, String title, String message, boolean autoHide) {
      this.host = host;
      this.type = type;
      this.title = title;
      this.message = message;
      this.autoHide = autoHide;
   }

   @Override
   public final void run() {
      BaseActivity host = this.host;
      String message = this.message;
      String title = this.title;
      NotificationType type = this.type;
      boolean autoHide = this.autoHide;
      NotificationView view = host.mNotificationView;
      if (view != null) {
         Handler handler = view.handler;
         // 1 while there is no message text to show
         int noMessage = 1;
         // The view is made visible and its x position is set to 0 first, so every show starts
         // from the same place whatever state the view was left in.
         view.setVisibility(View.VISIBLE);
         view.setX((float)0);
         int ordinal = type.ordinal();
         // Color by type ordinal: 0 primary, 1 success, 2 keeps this info color, 3 warning, 4
         // danger. Any other ordinal is reported through noWhenBranch, and the method returns
         // before touching the texts.
         int colorRes = R.color.color_info;
         switch (ordinal) {
            case 0:
               colorRes = R.color.color_primary;
               break;
            case 1:
               colorRes = R.color.color_success;
               break;
            case 2:
               break;
            case 3:
               colorRes = R.color.color_warning;
               break;
            case 4:
               colorRes = R.color.color_danger;
               break;
            default:
               ErrorReporter.noWhenBranch();
               return;
         }

         // A null message and an empty message both leave noMessage at 1 and hide the message
         // view; only non-empty text is shown.
         if (message != null && message.length() != 0) {
            noMessage = 0;
         }

         if (noMessage != 0) {
            View messageView = view.messageTextView;
            if (messageView == null) {
               NullChecks.throwUninitialized("notificationMessageTextView");
               throw null;
            }

            // GONE, so the hidden message takes no layout space.
            messageView.setVisibility(View.GONE);
         } else {
            View messageView = view.messageTextView;
            if (messageView == null) {
               NullChecks.throwUninitialized("notificationMessageTextView");
               throw null;
            }

            messageView.setVisibility(View.VISIBLE);
            // The field is read again before setText and checked once more, throwing the same
            // uninitialized error if it is null.
            TextView messageTextView = view.messageTextView;
            if (messageTextView == null) {
               NullChecks.throwUninitialized("notificationMessageTextView");
               throw null;
            }

            messageTextView.setText(message);
         }

         TextView titleTextView = view.titleTextView;
         if (titleTextView == null) {
            NullChecks.throwUninitialized("notificationTitleTextView");
            throw null;
         }

         titleTextView.setText(title);
         view.setBackgroundColor(view.getContext().getColor(colorRes));
         // Fades from fully transparent to 0.97 opacity over 400 ms; the listener is attached
         // before the animation starts.
         AlphaAnimation animation = new AlphaAnimation(0.0F, 0.97F);
         animation.setDuration(400L);
         animation.setAnimationListener(new NotificationAnimationListener(view, 0));
         view.startAnimation(animation);
         if (autoHide) {
            // A hide that is still pending is removed before the new one is posted, so the five
            // seconds restart from this call. For example, two calls two seconds apart hide the
            // banner five seconds after the second call.
            HideRunnable hideRunnable = view.hideRunnable;
            if (hideRunnable != null) {
               handler.removeCallbacks(hideRunnable);
            }

            view.hideRunnable = new HideRunnable(view, 0);
            handler.postDelayed(view.hideRunnable, 5000L);
         }

         // A new touch listener is set on every show, replacing the previous one.
         view.setOnTouchListener(new NotificationTouchListener(view));
      } else {
         NullChecks.throwUninitialized("mNotificationView");
         throw null;
      }

   }
}
