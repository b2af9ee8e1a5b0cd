package com.syneto.verifyservice.checks;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.ResultCallback;

/**
 * Asks the user to choose an account of the account check's type and hands the chooser's result
 * back as its own result.
 */
public final class ResultReceiverActivity extends ComponentActivity {
  public static final int REQUEST_CODE_DEFAULT = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before any content view is set on the window.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    Window window = this.getWindow();
    View decorView = getWindow().getDecorView();
    // Hides the status bar (insets type 1) through the insets controller of the running API level
    WindowCompat.getInsetsController(window, decorView).hide(WindowInsetsCompat.Type.statusBars());

    // The chooser is limited to the one account type listed; the other arguments are left null.
    Intent intent = AccountManager.newChooseAccountIntent(null, null,  new String[] {"com.huawei.hwid"}, getString(R.string.verify_check_HuaweiAccountCheck_SelectHuaweiAccount), null, null, null);

    ActivityResultContracts.StartActivityForResult startForResult = new ActivityResultContracts.StartActivityForResult();
    ResultCallback callback = new ResultCallback(this, 29);
    // Registers with the activity's result registry under a fresh key and launches at once
    registerForActivityResult(startForResult, callback).launch(intent);
  }
}
