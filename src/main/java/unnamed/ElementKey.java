package unnamed;

/**
 * Carries no state, so every use can share the one INSTANCE.
 */
public final class ElementKey implements CoroutineContext2.Key {
    public static final ElementKey INSTANCE = new ElementKey();
}
