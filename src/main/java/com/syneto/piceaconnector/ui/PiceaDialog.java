/*
 * An activity that exists only to show an attach-USB AlertDialog. The dialog is built once in
 * onCreate, shown on each onResume and dismissed on onPause and onDestroy, so it is visible only
 * while the activity is in the foreground.
 */
package com.syneto.piceaconnector.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.DialogClickListener;

public final class PiceaDialog extends Activity {
    public static final int defaultValue = 0;
    public AlertDialog alertDialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getString(R.string.title_attachUsb);
        title.getClass();
        String message = getString(R.string.message_attachUsb);
        message.getClass();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Only a positive button is set. Its click goes to DialogClickListener with code 4 and
        // this activity.
        alertDialogBuilder.setTitle(title).setMessage(message).setPositiveButton(R.string.action_yes, new DialogClickListener(this, 4));
        alertDialog = alertDialogBuilder.create();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Dialog dialog;
        if (alertDialog != null) {
            dialog = alertDialog;
            dialog.getClass();
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public final void onPause() {
        // Dismissing here keeps the dialog window from outliving the foreground period; onResume
        // shows the same dialog again.
        super.onPause();
        Dialog dialog;
        if (alertDialog != null) {
            dialog = alertDialog;
            dialog.getClass();
            dialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog;
        if (alertDialog != null) {
            dialog = alertDialog;
            dialog.getClass();
            dialog.show();
        }
    }
}
