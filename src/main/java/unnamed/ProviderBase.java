/*
 * Abstract class implementing ProviderContract without adding members of its own.
 */
package unnamed;

public abstract class ProviderBase implements ProviderContract {}
