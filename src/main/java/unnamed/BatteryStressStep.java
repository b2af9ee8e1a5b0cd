package unnamed;

import android.app.Activity;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;

/**
 * kind 0 checks the test interval and then the battery level. Kind 1 and any other kind check only
 * the battery level. The callback runs once no warning is shown.
 */
public final class BatteryStressStep implements LazySupplier {
    public final int kind;
    public final BatteryStressTest host;
    public final ActionTask callback;

    public BatteryStressStep(BatteryStressTest batteryStressTest, ActionTask actionTask, int i) {
        this.kind = i;
        this.host = batteryStressTest;
        this.callback = actionTask;
    }

    @Override // unnamed.LazySupplier
    public final Object execute() {
        switch (kind) {
            case 0:
                BatteryStressTestActivity batteryStressTestActivity = host.activity;
                batteryStressTestActivity.getClass();
                // The temperature warning's follow-up is a kind 2 step. The battery check
                // therefore still runs after the user answers it.
                if (batteryStressTestActivity.checkTestInterval2()) {
                    Activity activity = host.activity;
                    if (activity != null && !activity.isFinishing()) {
                        BatteryStressTestActivity batteryStressTestActivity2 = host.activity;
                        batteryStressTestActivity2.getClass();
                        batteryStressTestActivity2.showBatteryTemperatureWarningMessage2(new BatteryStressStep(host, callback, 2));
                        return or3.a;
                    }
                }
                // A warning appears only while the activity exists and is not finishing. Otherwise
                // execution falls through and the callback runs directly.
                if (host.getBatteryLevel() < 50) {
                    Activity activity2 = host.activity;
                    if (activity2 != null && !activity2.isFinishing()) {
                        BatteryStressTestActivity batteryStressTestActivity3 = host.activity;
                        batteryStressTestActivity3.getClass();
                        // Each branch passes a different code (2 here, 1 and 3 below) to
                        // BatteryStressAction.
                        batteryStressTestActivity3.showLowChargeWarning2(new BatteryStressAction(callback, 2));
                        return or3.a;
                    }
                }
                callback.run();
                return or3.a;
            case 1:
                if (host.getBatteryLevel() < 50) {
                    Activity activity3 = host.activity;
                    if (activity3 != null && !activity3.isFinishing()) {
                        BatteryStressTestActivity batteryStressTestActivity4 = host.activity;
                        batteryStressTestActivity4.getClass();
                        batteryStressTestActivity4.showLowChargeWarning2(new BatteryStressAction(callback, 1));
                        return or3.a;
                    }
                }
                callback.run();
                return or3.a;
            default:
                if (host.getBatteryLevel() < 50) {
                    Activity activity4 = host.activity;
                    if (activity4 != null && !activity4.isFinishing()) {
                        BatteryStressTestActivity batteryStressTestActivity5 = host.activity;
                        batteryStressTestActivity5.getClass();
                        batteryStressTestActivity5.showLowChargeWarning2(new BatteryStressAction(callback, 3));
                        return or3.a;
                    }
                }
                callback.run();
                return or3.a;
        }
    }
}
