/*
 * Holds the suspended state of k71.a between resumptions. label tracks the resume point, result
 * receives the resumed value, and the L$ fields keep locals; invokeSuspend re-enters a with this
 * object.
 */
package unnamed;

public final class ConnectorCoroutine extends oe0 {
   public int label;
   public Object result;
   public Object L$0;
   public Object L$1;
   public Object L$2;
   public Object L$3;
   public CompositeSuspendFunction L$4;
   public Object L$5;
   public final k71 this$0;

   public ConnectorCoroutine(k71 function, ne0 completion) {
      super(completion);
      this.this$0 = function;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.a(null, this);
   }
}
