/*
 * Runs one of three pre-start checks for a battery stress test, chosen by kind, and either shows a
 * warning dialog on the host activity or calls the callback's start directly. Kind 0 checks the
 * test interval first and then the battery charge, while kinds 1 and 2 check only the charge. Each
 * warning is handed a continuation object carrying the same callback, so this step does not start
 * the test itself when a warning is shown.
 */
package unnamed;

import android.app.Activity;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BatteryStressStep implements Function0<Object> {
    /**
     * Selects the branch in invoke: 0, 1, or any other value, which takes the default branch.
     */
    public final int kind;
    public final BatteryStressTest host;
    public final TestStarter callback;

    public BatteryStressStep(BatteryStressTest batteryStressTest, TestStarter actionTask, int i) {
        this.kind = i;
        this.host = batteryStressTest;
        this.callback = actionTask;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                BatteryStressTestActivity batteryStressTestActivity = host.activity2;
                batteryStressTestActivity.getClass();
                // When the interval check holds and the activity is alive, the warning gets a
                // kind-2 step, which repeats only the low-charge check, so the interval check is
                // not run a second time.
                if (batteryStressTestActivity.checkTestInterval()) {
                    Activity activity = host.activity2;
                    if (activity != null && !activity.isFinishing()) {
                        BatteryStressTestActivity batteryStressTestActivity2 = host.activity2;
                        batteryStressTestActivity2.getClass();
                        batteryStressTestActivity2.showBatteryTemperatureWarningMessage(new BatteryStressStep(host, callback, 2));
                        return Unit.INSTANCE;
                    }
                }
                // The threshold is strict: at 49 the warning shows and at 50 the test starts; a
                // null or finishing activity also falls through to start.
                if (host.getBatteryLevel() < 50) {
                    Activity activity2 = host.activity2;
                    if (activity2 != null && !activity2.isFinishing()) {
                        BatteryStressTestActivity batteryStressTestActivity3 = host.activity2;
                        batteryStressTestActivity3.getClass();
                        batteryStressTestActivity3.showLowChargeWarning(new BatteryStressAction(callback, 2));
                        return Unit.INSTANCE;
                    }
                }
                callback.start();
                return Unit.INSTANCE;
            case 1:
                if (host.getBatteryLevel() < 50) {
                    Activity activity3 = host.activity2;
                    if (activity3 != null && !activity3.isFinishing()) {
                        BatteryStressTestActivity batteryStressTestActivity4 = host.activity2;
                        batteryStressTestActivity4.getClass();
                        batteryStressTestActivity4.showLowChargeWarning(new BatteryStressAction(callback, 1));
                        return Unit.INSTANCE;
                    }
                }
                callback.start();
                return Unit.INSTANCE;
            // Kind 2 and any other kind pass 3 to the low-charge action, where kinds 0 and 1 pass
            // 2 and 1.
            default:
                if (host.getBatteryLevel() < 50) {
                    Activity activity4 = host.activity2;
                    if (activity4 != null && !activity4.isFinishing()) {
                        BatteryStressTestActivity batteryStressTestActivity5 = host.activity2;
                        batteryStressTestActivity5.getClass();
                        batteryStressTestActivity5.showLowChargeWarning(new BatteryStressAction(callback, 3));
                        return Unit.INSTANCE;
                    }
                }
                callback.start();
                return Unit.INSTANCE;
        }
    }
}
