/*
 * Forwarder that only stores, as a public field, the ForwardTarget it is given.
 */
package unnamed;

public final class ForwardingWrapper implements Forwarder {
   public final ForwardTarget delegate;

   public ForwardingWrapper(ForwardTarget delegate) {
      this.delegate = delegate;
   }
}
