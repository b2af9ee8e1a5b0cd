/*
 * Asks the system to make a package the default SMS app, then reports the outcome and returns to
 * MainActivity. The package comes from an intent extra and defaults to this app. onCreate picks
 * the request path by platform level: the change-default intent below Android Q, and the
 * RoleManager SMS role request from Q on. Each result path goes through onActivityResult, which
 * runs disableComposeActivity, broadcasts the SMS_IS_DEFAULT flag through BroadcastHub, starts
 * MainActivity and finishes. The needsRevert and finished flags and the timer are shared state, so
 * cleanup does its work once whether it is reached from a result or from onDestroy.
 */
package com.syneto.piceaconnector.ui;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;

import java.util.Timer;

import unnamed.BroadcastHub;
import unnamed.FallbackTimerTask;
import unnamed.Equality;
import unnamed.RoleManagerHelper;
import unnamed.TelephonyCompat;

public final class DefaultSmsAppChangerActivity extends Activity {
    public FallbackTimerTask timerTask;
    public Timer timer;

    /**
     * Set when another package is targeted, and tells cleanup to disable ComposeSmsActivity.
     */
    public boolean needsRevert;
    /**
     * Guards disableComposeActivity so its work runs at most once per activity instance.
     */
    public boolean finished;

    /**
     * Cancels any pending timer and, when needsRevert is set, disables ComposeSmsActivity without
     * killing the app. It is called from every result path and again from onDestroy, and the
     * finished flag turns the later calls into no-ops.
     */
    public final void disableComposeActivity() {
        if (!this.finished) {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                this.timer = null;
            }
            this.finished = true;
            if (this.needsRevert) {
                ComponentName componentName = new ComponentName(
                        this,
                        ComposeSmsActivity.class);
                getPackageManager().setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the pre-Q change-default intent, 2 is the role request, and 3 is a
        // direct call from onCreate when no request is made. Any other code is ignored.
        switch (requestCode) {
            case 1:
                boolean equals;
                // When another package was targeted, the component is disabled here and
                // needsRevert is cleared, so cleanup does not repeat the work, and false is
                // reported. Otherwise resultCode is not consulted: success is read back by
                // comparing this package with the current default SMS package.
                if (this.needsRevert) {
                    ComponentName componentName = new ComponentName(
                            this,
                            ComposeSmsActivity.class);
                    getPackageManager().setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                    this.needsRevert = false;
                    equals = false;
                } else {
                    String packagename = getPackageName();
                    String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this);
                    equals = Equality.areEqual(packagename, defaultSmsPackage);

                }
                disableComposeActivity();
                // Receivers must match this exact action string and extra key.
                Intent intent2 = new Intent("com.syneto.piceaconnector.SMS_DAFAULTAPP_QUERY_FINISHED");
                intent2.putExtra("com.syneto.piceaconnector.SMS_IS_DEFAULT", equals);
                BroadcastHub.getInstance(this).sendBroadcast(intent2);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            case 2:
                // The role request counts as success only when it returns RESULT_OK.
                boolean isDefault = resultCode == RESULT_OK;
                disableComposeActivity();
                Intent intent3 = new Intent("com.syneto.piceaconnector.SMS_DAFAULTAPP_QUERY_FINISHED");
                intent3.putExtra("com.syneto.piceaconnector.SMS_IS_DEFAULT", isDefault);
                BroadcastHub.getInstance(this).sendBroadcast(intent3);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 3:
                disableComposeActivity();
                Intent intent4 = new Intent("com.syneto.piceaconnector.SMS_DAFAULTAPP_QUERY_FINISHED");
                intent4.putExtra("com.syneto.piceaconnector.SMS_IS_DEFAULT", false);
                BroadcastHub.getInstance(this).sendBroadcast(intent4);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing or empty package extra means this app itself.
        String stringExtra = getIntent().getStringExtra("package");
        if (stringExtra == null || stringExtra.length()==0) {
            stringExtra = getPackageName();
        }
        PackageManager packageManager = getPackageManager();
        ComponentName componentName = new ComponentName(
                this,
                ComposeSmsActivity.class);
        // Targeting this app enables ComposeSmsActivity before the request is made. Targeting
        // another package instead sets needsRevert and schedules FallbackTimerTask after 60000 ms,
        // which is 60 seconds.
        if (getPackageName().equals(stringExtra)) {
            this.needsRevert = false;
            packageManager.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } else {
            this.needsRevert = true;
            Timer timer = new Timer();
            this.timer = timer;
            this.timerTask = new FallbackTimerTask(this, 1);
            timer.schedule(this.timerTask, 60000L);
        }
        // Below Q, the change-default intent takes the package name directly as an extra.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package", stringExtra);
            startActivityForResult(intent, 1);
        } else {
            RoleManager roleManager = (RoleManager) getSystemService("role");
            if (roleManager != null) {
                RoleManagerHelper.isSmsRoleHeld(roleManager);
            }
            if (roleManager != null) {
                TelephonyCompat.isSmsRoleAvailable(roleManager);
            }
            // The role request intent carries no package name, so a foreign package, or a missing
            // RoleManager, skips the request. ComposeSmsActivity is disabled and needsRevert is
            // cleared, then code 3 reports false and leaves.
            if (this.needsRevert || roleManager == null) {
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                this.needsRevert = false;
                onActivityResult(3, RESULT_OK, null);
                return;
            }
            Intent intent2 = TelephonyCompat.createSmsRoleRequestIntent(roleManager);
            // Throws NullPointerException if no role request intent was built.
            intent2.getClass();
            startActivityForResult(intent2, 2);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the timer and reverts the component if the activity is destroyed before any
        // result arrives.
        disableComposeActivity();
    }
}
