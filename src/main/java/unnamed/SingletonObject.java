/*
 * Exposes a shared instance, INSTANCE, of this member-less ObjectBase subclass.
 */
package unnamed;

public final class SingletonObject extends ObjectBase {
    public static final SingletonObject INSTANCE = new SingletonObject();
}
