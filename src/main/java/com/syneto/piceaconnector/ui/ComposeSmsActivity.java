/*
 * On creation, shows a dialog asking the user to select a default SMS app, with a single Ok button
 * handled by DialogClickListener with index 0.
 */
package com.syneto.piceaconnector.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import unnamed.DialogClickListener;

public final class ComposeSmsActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        builder.setTitle("Select default SMS app")
                .setMessage("You need to select your default SMS app")
                .setPositiveButton("Ok", new DialogClickListener(this, 0));
        builder.create().show();
    }
}
