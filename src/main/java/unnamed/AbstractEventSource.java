/*
 * Empty abstract base for MapProvider implementations that adds no members or behavior.
 */
package unnamed;

public abstract class AbstractEventSource implements MapProvider {}
