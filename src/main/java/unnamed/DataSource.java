/*
 * Exposes a data callback and a fetch that runs a function with a continuation.
 */
package unnamed;

public interface DataSource {
   SuspendCallback getData();

   Object fetch(SuspendFunction function, ContinuationImpl continuation);
}
