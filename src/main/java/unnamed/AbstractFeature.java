/*
 * Abstract class that extends AbstractTask and adds no members, so subclasses get AbstractTask's
 * behavior unchanged.
 */
package unnamed;

public abstract class AbstractFeature extends AbstractTask {}
