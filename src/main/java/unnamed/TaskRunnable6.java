package unnamed;

public final class TaskRunnable6 implements LazySupplier {

    public final MobileDataTestCase owner;
    public final int kind;

    public TaskRunnable6(MobileDataTestCase owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        UnitResult result = UnitResult.INSTANCE;
        final MobileDataTestCase testCase = this.owner;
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
