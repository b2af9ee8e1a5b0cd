package unnamed;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.NotificationView;

/**
 * Base of the app's screens: a header toolbar that serves as the action bar, a notification banner
 * and a content frame below them, into which each screen inflates its own layout.
 */
public class BaseActivity extends AppCompatActivity {
    /** Set when branding arrives from the PC, before the screen is recreated with it. */
    public static boolean brandingReceived;
    /** While set, screens keep their current state instead of updating it. */
    public boolean testMode;
    public Toolbar actionBarView;
    public FrameLayout contentFrame;
    /** The banner that in-app notifications (PICEA_NOTIFICATION) show in. */
    public NotificationView mNotificationView;
    /** Shows the PC's PICEA_NOTIFICATION in the banner; BRANDING_RECEIVED_NOTIFICATION rebuilds the screen. */
    public final TestReceiver notificationReceiver = new TestReceiver(1, this, false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_layout);
        this.actionBarView = findViewById(R.id.base_toolbar);
        setSupportActionBar(this.actionBarView);
        this.contentFrame = findViewById(R.id.base_content_frame);
        this.mNotificationView = findViewById(R.id.base_notification_view);
        IntentFilter filter = new IntentFilter("com.syneto.piceaconnector.enterprise.PICEA_NOTIFICATION");
        filter.addAction("com.syneto.piceaconnector.enterprise.BRANDING_RECEIVED_NOTIFICATION");
        BroadcastHub.getInstance(this).registerReceiver(this.notificationReceiver, filter);
    }

    @Override
    public void onDestroy() {
        BroadcastHub.getInstance(this).unregisterReceiver(this.notificationReceiver);
        super.onDestroy();
    }

    /** The frame the screen's own layout is inflated into. */
    public final ViewGroup getContentContainer() {
        return this.contentFrame;
    }

    public final ViewGroup getContentFrame() {
        return this.contentFrame;
    }

    /** The header bar as action bar, or null when the screen has none. */
    public final ActionBar getHeaderBar() {
        return getSupportActionBar();
    }
}
