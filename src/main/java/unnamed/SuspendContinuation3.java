/*
 * Holds six state fields and the owning CompositeSuspendFunction for one suspended call to its
 * apply method.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationImpl {
  public Object arg0;
  public Object arg1;
  public Object arg2;
  public Object arg3;
  public int index;
  public Object result;
  public int flags;
  public final CompositeSuspendFunction owner;

  public SuspendContinuation3(CompositeSuspendFunction owner, Continuation2 continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final java.lang.Object invokeSuspend(java.lang.Object obj) {
    this.result = obj;
    // Sets the sign bit of flags, then re-enters owner.apply with a null first argument and this
    // object, returning whatever apply returns.
    flags |= -2147483648;
    return this.owner.apply(null, this);
  }
}
