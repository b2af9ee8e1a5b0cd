/*
 * Builds ProducedState objects from a float, an int array or nothing, and reports readiness.
 */
package unnamed;

public interface StateFactory {
   ProducedState fromValue(float value);

   ProducedState fromValues(int[] values);

   ProducedState create();

   boolean isReady();
}
