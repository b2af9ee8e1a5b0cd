/*
 * Holds the suspended state of StateMachine.invoke between resumptions. label tracks the resume
 * point, result receives the resumed value, and the L$ fields keep locals; invokeSuspend re-enters
 * invoke with this object.
 */
package unnamed;

public final class ConnectorCoroutineTwo extends oe0 {
   public int label;
   public Object result;
   public Object L$0;
   public Object L$1;
   public Mapper L$2;
   public PendingState L$4;
   public CoroutineJob L$5;
   public final StateMachine this$0;

   public ConnectorCoroutineTwo(StateMachine stateMachine, ne0 completion) {
      super(completion);
      this.this$0 = stateMachine;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.invoke(null, this);
   }
}
