/*
 * A resumable frame that stores the value it is resumed with, sets the top bit of flags and calls
 * back into the clock source with itself, where result, state and flags can be read.
 */
package unnamed;

public final class SuspendContinuation2 extends CoroutineFrame {

    public final ClockSource clockSource;
    public Object result;
    public int state;
    public int flags;

    public SuspendContinuation2(ClockSource clockSource, CoroutineFrame coroutineFrame) {
        super(coroutineFrame);
        this.clockSource = clockSource;
    }

    @Override // unnamed.CoroutineFrame
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only bit 31 and keeps the other flag bits.
        this.flags |= Integer.MIN_VALUE;
        return this.clockSource.invoke(this);
    }
}
