/*
 * Returns each ReceiveContentResult unchanged, a no-op TransformFunction.
 */
package unnamed;

public final class IdentityTransform implements TransformFunction {
   @Override
   public final ReceiveContentResult apply(ReceiveContentResult result) {
      return result;
   }
}
