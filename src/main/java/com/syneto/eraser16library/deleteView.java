/*
 * Full-screen activity shown during erasure. attachBaseContext pins the context's locale to the
 * default on API 26+. onCreate shows the deleteview layout, finishes when s.sh exists in neither
 * location, and may display a number from the saved params. Each onResume starts a new
 * WakeupThread.
 */
package com.syneto.eraser16library;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.util.Locale;

import com.syneto.eraser16library.util.EraserStateUtils;
import unnamed.Logger2;
import unnamed.WakeupThread;

public class deleteView extends Activity {

    @Override
    public void attachBaseContext(Context base) {

        // Below API 26 the base context is passed through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Configuration config = base.getResources().getConfiguration();

            Logger2.logDebug("deleteView", "attachBaseContext() Configuring locale: " + Locale.getDefault());
            config.setLocale(Locale.getDefault());

            Locale[] locales = new Locale[]{Locale.getDefault()};
            LocaleList localeList = new LocaleList(locales);
            // LocaleList.setDefault changes the default for the whole process, not just this
            // context.
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            // The configured context must reach super.attachBaseContext so resources resolve with
            // the chosen locale.
            base = base.createConfigurationContext(config);
        }

        super.attachBaseContext(base);    // IMPORTANT for settings locale..
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.deleteview);

        // Checks the app's files directory first, then /data/local/tmp. The activity finishes only
        // when both are missing, and finish() does not return, so the rest of onCreate still runs.
        if (false == new File(getFilesDir(), "eraser16library/s.sh").exists()) {
            File f1 = new File("/data/local/tmp/s.sh");
            if (false == f1.exists()) {
                Logger2.logInfo("deleteView", "oops, script file not found: " + f1.toString()); // ERROR
                finish();
            }
        }

        try {

            TextView progressTextView = (TextView) findViewById(R.id.textView3);
            String params = EraserStateUtils.readParams(getApplicationContext());

            // Params must be longer than 2 characters; the first two are parsed. "05x" shows 5,
            // and "00x" leaves the view hidden. A non-numeric prefix or a null params value
            // throws, and the empty catch leaves the view as the layout defines it.
            if (params.length() > 2) {
                String first2 = params.substring(0, 2);
                int val = Integer.parseInt(first2);
                if (val > 0) {
                    progressTextView.setText(Integer.toString(val));
                    progressTextView.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
        }

        Logger2.logDebug("deleteView", " onCreate end");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new WakeupThread with code 1 starts on every resume, including returns to this screen.
        new WakeupThread(this, 1).start();
        Logger2.logDebug("deleteView", " onResume end");
    }
}
