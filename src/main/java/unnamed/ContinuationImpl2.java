/*
 * Resumption frame for StateMachine.execute: it holds the fields execute keeps across a
 * suspension, and invokeSuspend stores the outcome and calls execute again with itself.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;

public final class ContinuationImpl2 extends ContinuationImpl {
   public Scope sink;
   public final StateMachine stateMachine;
   public Flow source;
   public int label;
   public Object result;
   public Object input;

   public ContinuationImpl2(StateMachine stateMachine, ContinuationImpl completion) {
      super(completion);
      this.stateMachine = stateMachine;
   }

   @Override
   public final Object invokeSuspend(Object outcome) throws CameraAccessException {
      this.result = outcome;
      // Sets the top bit while keeping the lower label bits.
      this.label |= Integer.MIN_VALUE;
      return this.stateMachine.execute(null, this);
   }
}
