/*
 * Stops one piece of work named by the token's event id, then logs whether the stop took effect.
 * With interruptWork set, it takes the runner out of the hub while holding the hub's lock, then
 * calls handleStop after the lock is released. Otherwise it passes the token and reason to
 * stopWork.
 */
package unnamed;

public final class WorkStopRunnable implements Runnable {
    public final boolean interruptWork;
    public final ListenerHub processor;
    public final int reason;
    public final StartStopToken startStopToken;

    public WorkStopRunnable(ListenerHub processor, StartStopToken startStopToken, boolean interruptWork, int reason) {
        this.processor = processor;
        this.startStopToken = startStopToken;
        this.interruptWork = interruptWork;
        this.reason = reason;
    }

    @Override
    public final void run() {
        boolean stopped;
        if (this.interruptWork) {
            int i = this.reason;
            String workSpecId = this.startStopToken.event.id;
            WorkRunner runner;
            synchronized (this.processor.lock) {
                runner = this.processor.removeWork(workSpecId);
            }
            stopped = ListenerHub.handleStop(workSpecId, runner, i);
        } else {
            stopped = this.processor.stopWork(this.startStopToken, this.reason);
        }
        LogTagFactory.logger().debug(LogTagFactory.tagFor("StopWorkRunnable"), "StopWorkRunnable for " + this.startStopToken.event.id + "; Processor.stopWork = " + stopped);
    }
}
