/*
 * A stateless coroutine-context element that is its own key, so a context can be searched for it
 * with INSTANCE as the key. Each context operation goes to the Element default implementations.
 */
package unnamed;

public final class IdentityContextElement implements CoroutineContext2.Element, CoroutineContext2.Key {
    public static final IdentityContextElement INSTANCE = new IdentityContextElement();

    @Override
    public final CoroutineContext2 plus(CoroutineContext2 context) {
        return CoroutineContext2.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final CoroutineContext2.Element get(CoroutineContext2.Key key) {
        return CoroutineContext2.Element.DefaultImpls.get(this, key);
    }

    /**
     * Returning this makes the element and its key the same object, which lets get and minusKey
     * match it by identity.
     */
    @Override
    public final CoroutineContext2.Key getKey() {
        return this;
    }

    @Override
    public final Object fold(Object initial, CoroutineFunction operation) {
        return CoroutineContext2.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public final CoroutineContext2 minusKey(CoroutineContext2.Key key) {
        return CoroutineContext2.Element.DefaultImpls.minusKey(this, key);
    }
}
