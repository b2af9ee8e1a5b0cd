/*
 * Kotlin Function0 callback that calls onNetworkStateChanged on its test case and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskRunnable6 implements Function0 {

    public final MobileDataTestCase owner;
    public final int kind;

    public TaskRunnable6(MobileDataTestCase owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        final MobileDataTestCase testCase = this.owner;
        // Both branches make the same call, so any kind, 0 included, triggers exactly one
        // onNetworkStateChanged.
        switch (this.kind) {
            case 0: {
                testCase.onNetworkStateChanged();
                break;
            }

            default: {
                testCase.onNetworkStateChanged();
            }
        }

        return result;
    }
}
