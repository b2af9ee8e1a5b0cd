package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The answer "run anyway" to the battery test's low-charge warning: starts the test. code tells
 * which check showed the warning.
 */
public final class BatteryStressAction implements Function0<Object> {
    public final TestStarter starter;
    public final int code;

    public BatteryStressAction(TestStarter starter, int code) {
        this.starter = starter;
        this.code = code;
    }

    @Override
    public Object invoke() {
        this.starter.start();
        return Unit.INSTANCE;
    }
}
