/*
 * Placeholder delegate that must never receive events. Every callback first null-checks its
 * session and then throws IllegalStateException, so a null session surfaces as
 * NullPointerException and any real session as IllegalStateException. The constructor only
 * forwards its three arguments to FontRequestResult; the delegate has no state of its own.
 */
package unnamed;

public final class NopDelegate extends FontRequestResult {
    @Override
    public final void onBegin(final SessionOpener session) {
        // Dereferencing the session first makes a null argument fail with NullPointerException
        // before the state error.
        session.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onEnd(final SessionOpener session) {
        session.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onNext(final SessionOpener session) {
        session.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onError(final SessionOpener session) {
        session.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onComplete(final SessionOpener session) {
        session.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onCancel(final SessionOpener session) {
        session.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }


    @Override
    public final DelegateResult onSubscribe(final SessionOpener session) {
        session.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public NopDelegate(int i, String tag, String msg) {
        super(i, tag, msg);
    }

}
