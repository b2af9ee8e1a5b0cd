package unnamed;

/**
 * Work of the battery stress test on its own thread, chosen by kind: 0 and 1 keep one CPU core
 * busy until the thread is interrupted (Worker0 and the further workers); 2 ends the load once the
 * run is over (releaseResources).
 */
public final class StressTestTask implements Runnable {
    public final BatteryStressTest test;
    public final int kind;

    public StressTestTask(BatteryStressTest test, int kind) {
        this.test = test;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
            case 1:
                double value = 1.0;
                while (!Thread.currentThread().isInterrupted()) {
                    value = Math.sqrt(value + 1.0) * 1.0001;
                }
                return;
            default:
                this.test.releaseResources();
        }
    }
}
