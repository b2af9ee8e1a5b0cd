/*
 * Sets up a free-text test screen: after the base onCreate it returns early if closingRestore is
 * set, and otherwise tags its logs and posts a runnable to the UI thread.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.DispatchRunnable;
import unnamed.Logger2;
import unnamed.TestBaseActivity;

public final class FreeTextTestActivity extends TestBaseActivity {

    public static final int DEFAULT_CODE = 0;

    public final String LOG_TAG = "FreeTextTestActivity";

    public EditText editText;

    public TextView textView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (closingRestore) {
            return;
        }
        setLogSuffix(LOG_TAG);
        Logger2.d(LOG_TAG, "onCreate()", "Setting up UI");
        // Neither editText nor textView is assigned in this file.
        runOnUiThread(new DispatchRunnable(this, 14));
    }

}
