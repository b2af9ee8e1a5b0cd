/*
 * A single interface type that combines the Source, Mapper and Target contracts.
 */
package unnamed;

public interface CompositeContract extends Source, Mapper, Target {}
