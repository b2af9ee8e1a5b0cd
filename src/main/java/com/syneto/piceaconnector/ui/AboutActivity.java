/*
 * Builds the About screen. It inflates the about layout into the base activity's content frame,
 * enables the header up button and fills a version line from a resource title plus a hard-coded
 * version name and build number. Four text links each open through LinkClickListener with their
 * own index, from 0 to 3. The base-version view is kept in a field and stays hidden while the
 * screen is built.
 */
package com.syneto.piceaconnector.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

import androidx.appcompat.app.ActionBar;

import java.util.Arrays;

import unnamed.BaseActivity;
import unnamed.LinkClickListener;

public final class AboutActivity extends BaseActivity {

    public TextView baseVersionTextView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getLayoutInflater().inflate(R.layout.about_layout, getContentFrame());
        ActionBar bytes = getHeaderBar();
        if (bytes != null) {
            bytes.setHomeButtonEnabled(true);
        }

        ((ImageView) findViewById(R.id.about_image)).setColorFilter(0, PorterDuff.Mode.LIGHTEN);
        TextView textView = (TextView) findViewById(R.id.version_text_view);
        String string = getString(R.string.title_version);
        String letterCheck = " %s (%s)";
        // The resource title gets " %s (%s)" appended before formatting, so a title of "Version"
        // yields "Version 2026.10.1 (7411)".
        textView.setText(String.format(string.concat(letterCheck), Arrays.copyOf(new Object[]{"2026.10.1", Integer.valueOf(7411)}, 2)));
        TextView textView2 = (TextView) findViewById(R.id.base_version_text_view);
        // Stored in a field so that onDestroy can reach the view later.
        this.baseVersionTextView = textView2;
        textView2.setVisibility(View.GONE);
        
        ((TextView) findViewById(R.id.privacy_policy_text_view)).setOnClickListener(new LinkClickListener(this, 0));
        ((TextView) findViewById(R.id.terms_of_use_text_view)).setOnClickListener(new LinkClickListener(this, 1));
        ((TextView) findViewById(R.id.eula_text_view)).setOnClickListener(new LinkClickListener(this, 2));
        ((TextView) findViewById(R.id.show_dependencies)).setOnClickListener(new LinkClickListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        TextView textView = this.baseVersionTextView;
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Fails with NullPointerException on a null item before the id is read.
        menuItem.getClass();

        // The header up button closes this screen and reports the item as handled; every other
        // item is passed to the base class.
        boolean a = menuItem.getItemId() == android.R.id.home;
        if (a) {
            finish();
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }
}
