package unnamed;

public final class ContinuationWrapper2 extends ContinuationBase {
   public int label;
   public Object result;
   public final SuspendOwner suspendOwner;

   public ContinuationWrapper2(SuspendOwner owner, ContinuationBase completion) {
      super(completion);
      this.suspendOwner = owner;
   }

   /**
    * The result is stored before the owner re-enters, so execute can read it from this object.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the high bit tells the owner that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.suspendOwner.execute(this);
   }
}
