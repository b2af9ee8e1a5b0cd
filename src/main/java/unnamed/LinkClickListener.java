package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.SourceDependencyActivity;

/**
 * Links of the About screen: kind 0 privacy policy, 1 terms of use, 2 EULA (opened in the
 * browser; their addresses are string resources), 3 the open-source licences screen.
 */
public final class LinkClickListener implements View.OnClickListener {
    private static final int[] URLS = {R.string.url_privacy_policy, R.string.url_terms_of_use, R.string.url_eula};

    public final Activity activity;
    public final int kind;

    public LinkClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            activity.startActivity(new Intent(activity, SourceDependencyActivity.class));
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(URLS[kind]))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
