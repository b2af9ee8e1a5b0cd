package unnamed;

public final class CoroutineState2 extends BaseContinuation {
    public Object stateA;
    public Object stateB;
    public ParameterSource owner;
    public Object result;
    public int suspendLabel;
    public Object stateX;
    public Object stateY;

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // Setting the sign bit marks the label as resumed, so awaitInvoke continues from its saved
        // state instead of starting over.
        this.suspendLabel |= Integer.MIN_VALUE;
        return CompatUtils.awaitInvoke(null, null, null, null, this);
    }

    public CoroutineState2(Continuation2 continuation2) {
        super(continuation2);
    }
}
