/*
 * Singleton Status value shared through INSTANCE, printing as "Active".
 */
package unnamed;

public final class ActiveState implements Status {
    public static final ActiveState INSTANCE = new ActiveState();
    public final String toString() {
        return "Active";
    }
}
