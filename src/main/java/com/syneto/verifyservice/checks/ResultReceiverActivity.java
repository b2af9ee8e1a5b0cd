package com.syneto.verifyservice.checks;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.ActivityHost;
import unnamed.DecorViewController;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.WindowInsetsHelper;
import unnamed.WindowInsetsHelperApi26;
import unnamed.WindowInsetsHelperApi35;

public final class ResultReceiverActivity extends ActivityHost {
  public static final int REQUEST_CODE_DEFAULT = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before any content view is set on the window.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    Window window = this.getWindow();
    View decorView = getWindow().getDecorView();
    DecorViewController viewController = new DecorViewController(decorView);
    int sdkInt = Build.VERSION.SDK_INT;
    // Picks the insets controller variant for the running API level
    (sdkInt >= 35 ? new WindowInsetsHelperApi35(window, viewController, 1)
        : sdkInt >= 30 ? new WindowInsetsHelper(window, viewController, 1)
        : sdkInt >= 26 ? new WindowInsetsHelperApi26(window, viewController, 0)
        : new WindowInsetsHelper(window, viewController, 0)).hide(1);

    // The chooser is limited to the one account type listed; the other arguments are left null.
    Intent intent = AccountManager.newChooseAccountIntent(null, null,  new String[] {"com.huawei.hwid"}, getString(R.string.verify_check_HuaweiAccountCheck_SelectHuaweiAccount), null, null, null);

    ResultContract startForResult = new ResultContract(1);
    ResultCallback callback = new ResultCallback(this, 29);
    // Registers with the activity's result registry under a fresh key and launches at once
    String key = "activity_rq#" + nextLocalRequestCode.getAndIncrement();
    activityResultRegistry.register(key, this, startForResult, callback).launch(intent);
  }
}
