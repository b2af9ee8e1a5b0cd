/*
 * Wraps a cancellable continuation waiting on a slot owned by a Continuation3, forwarding emit,
 * cancel, resumeWith and its context to that continuation. A successful tryResume and every
 * cancelResume clear the slot's OWNER field, so the slot no longer points at a waiter.
 */
package unnamed;

public final class SlotSubscriber implements ResumableContinuation, SegmentWaiter {

    public final Continuation3 slot;
    public final CancellableContinuation collector;

    public SlotSubscriber(Continuation3 owner,CancellableContinuation continuation) {
        this.slot = owner;
        this.collector = continuation;
    }

    @Override
    public final void emit(SlotSegment segment,int i) {
        this.collector.emit(segment, i);
    }

    @Override
    public final SeparatorJoiner tryResume(Object obj, Function3 function3) {
        // A null token means the resume did not take place, and OWNER keeps its current value.
        SeparatorJoiner token = this.collector.tryResumeWithCallback((Unit) obj, new ContinuationFunction(this.slot, this));
        if (token != null) {
            Continuation3.OWNER.set(this.slot, null);
        }
        return token;
    }

    @Override
    public final ParameterSource getContext() {
        return this.collector.context;
    }

    @Override
    public final void cancelResume(Object obj, Function3 function3) {
        Continuation3.OWNER.set(this.slot, null);
        // Resumes with Unit under the collector's own resume mode, attaching a callback built from
        // the slot and this waiter.
        SwitchCallback callback = new SwitchCallback(this.slot, this);
        this.collector.resumeWithCallback(Unit.INSTANCE, this.collector.resumeMode, new ContinuationFunction(callback, 1));
    }

    @Override
    public final void cancel(Object obj) {
        this.collector.cancel(obj);
    }

    @Override
    public final void resumeWith(Object obj) {
        this.collector.resumeWith(obj);
    }
}
