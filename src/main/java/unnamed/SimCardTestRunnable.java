package unnamed;

/**
 * Delayed step of the SIM test (kind 0): checks the slot's SIM state again with one retry less.
 */
public final class SimCardTestRunnable implements Runnable {
    public final SimCardTest testCase;
    public final int countDown;
    public final int slotIndex;
    public final int kind;

    public SimCardTestRunnable(SimCardTest testCase, int countDown, int slotIndex, int kind) {
        this.testCase = testCase;
        this.countDown = countDown;
        this.slotIndex = slotIndex;
        this.kind = kind;
    }

    @Override
    public final void run() {
        testCase.waitForSimCardToBeReady(countDown - 1, slotIndex);
    }
}
