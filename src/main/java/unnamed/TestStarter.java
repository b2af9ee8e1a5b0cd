package unnamed;

/**
 * Runs the battery stress test on its own thread once no warning holds it back: the thread is
 * kept as the test's thread (stopTestCase interrupts it) and runs initializeStressTest.
 */
public final class TestStarter extends Thread {
    public final BatteryStressTest test;
    public final int kind;

    public TestStarter(BatteryStressTest test, int kind) {
        this.test = test;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.test.testThread = this;
        this.test.initializeStressTest();
    }
}
