/*
 * Carries one public, mutable DelegatingProvider reference and declares no members of its own.
 */
package unnamed;

public final class DelegatingHolder implements xj1, kf1 {

    public DelegatingProvider delegate;

}
