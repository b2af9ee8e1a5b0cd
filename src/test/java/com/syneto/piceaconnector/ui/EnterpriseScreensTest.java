package com.syneto.piceaconnector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;
import com.syneto.verifyservice.checks.ResultReceiverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The enterprise part's screens, started by their real intents. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseScreensTest {
    @Test
    public void aboutShowsVersionAndOpensLicences() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 2026.10.1 (7411)", ((TextView) about.findViewById(R.id.version_text_view)).getText().toString());
        about.findViewById(R.id.show_dependencies).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(SourceDependencyActivity.class.getName(), next.getComponent().getClassName());

        SourceDependencyActivity licences = Robolectric.buildActivity(SourceDependencyActivity.class, next).setup().get();
        assertEquals("ZXing", ((TextView) licences.findViewById(R.id.project_name)).getText().toString());
        assertTrue(((TextView) licences.findViewById(R.id.license_text)).getText().toString().contains("Apache License"));
    }

    @Test
    public void attachUsbDialogClosesScreenOnYes() {
        PiceaDialog screen = Robolectric.buildActivity(PiceaDialog.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountChooserResultIsHandedBack() {
        ResultReceiverActivity screen = Robolectric.buildActivity(ResultReceiverActivity.class).setup().get();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.huawei.hwid", chooser.getStringArrayExtra("allowableAccountTypes")[0]);
        Intent chosen = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.org");
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, chosen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("user@example.org", shadowOf(screen).getResultIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
    }
}
