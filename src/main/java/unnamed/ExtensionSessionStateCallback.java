/*
 * Reacts to the lifecycle of a camera2 extension session. Each callback wraps the platform session
 * in one shared ExtensionSession and reports the outcome to the holder's registry. It then closes
 * the initial session handed in at construction, unless an earlier callback already did, and
 * notifies the optional completion callback. Closing and configure failure also release the
 * holder, while a successful configure keeps it.
 */
package unnamed;

import android.hardware.camera2.CameraExtensionSession;

public final class ExtensionSessionStateCallback extends CameraExtensionSession.StateCallback {

    public final ScreenTask sessionFactory;

    public final SessionHolder sessionHolder;

    public final SessionListener sessionListener;

    public final AnalyticsSink completionCallback;

    public final OutputConfig outputConfig;

    /**
     * Holds the initial session until the first callback takes it and closes it.
     */
    public final rd pendingSession;

    /**
     * Empty until a callback first needs the wrapper; after that it keeps the one wrapper that
     * every later callback uses.
     */
    public final rd cachedSession;

    public ExtensionSessionStateCallback(
            ScreenTask sessionFactory,
            SessionHolder sessionHolder,
            SessionCloseable initialSession,
            SessionListener sessionListener,
            AnalyticsSink completionCallback,
            OutputConfig outputConfig) {
        this.sessionFactory = sessionFactory;
        this.sessionHolder = sessionHolder;
        this.sessionListener = sessionListener;
        this.completionCallback = completionCallback;
        this.outputConfig = outputConfig;
        this.pendingSession = ActivityTracker2.createRef(initialSession);
        this.cachedSession = ActivityTracker2.createRef(null);
    }

    /**
     * Returns the cached wrapper or builds one. The compareAndSet from null lets only one builder
     * win, so concurrent callbacks still get the same wrapper, and the losing wrapper is dropped.
     */
    public final ExtensionSession getOrCreateSession(
            CameraExtensionSession session,
            SessionListener listener) {
        ExtensionSession currentSession = (ExtensionSession) cachedSession.value;
        if (currentSession != null) {
            return currentSession;
        }

        ExtensionSession newSession = new ExtensionSession(
                sessionFactory,
                session,
                listener,
                outputConfig
        );
        if (cachedSession.compareAndSet(null, newSession)) {
            return newSession;
        } else {
            // Another caller stored a session first; use that one.
            ExtensionSession updatedSession = (ExtensionSession) cachedSession.value;
            return updatedSession;
        }
    }

    @Override
    public final void onClosed(CameraExtensionSession session) {
        getOrCreateSession(session, sessionListener);
        ExtensionSession activeSession = getOrCreateSession(session, sessionListener);
        // Closing removes the wrapper from the registry, while the other callbacks mark it failed
        // or configured.
        sessionHolder.sessionRegistry.remove(activeSession);

        // Swapping null in means at most one callback closes the initial session, even if several
        // callbacks run.
        SessionCloseable resacesSession =
                (SessionCloseable) rd.UPDATER.getAndSet(pendingSession,
                        null);
        if (resacesSession != null) {
            resacesSession.close();
        }

        // The holder is released only on close and on configure failure; onConfigured leaves it in
        // use.
        sessionHolder.release();

        // Notify completion callback if one is set
        if (completionCallback != null) {
            // Each outcome has its own notify method, keyed by the factory's session id.
            completionCallback.notifyClosed(sessionFactory.sessionId);
        }
    }

    @Override
    public final void onConfigureFailed(CameraExtensionSession session) {
        ExtensionSession configureFailedSession = getOrCreateSession(session, sessionListener);
        sessionHolder.sessionRegistry.markFailed(configureFailedSession);

        SessionCloseable failingSession =
                (SessionCloseable) rd.UPDATER.getAndSet(pendingSession,
                        null);
        if (failingSession != null) {
            failingSession.close();
        }

        sessionHolder.release();

        // Notify completion callback if one is set
        if (completionCallback != null) {
            completionCallback.notifyConfigureFailed(sessionFactory.sessionId);
        }
    }

    @Override
    public final void onConfigured(CameraExtensionSession session) {
        ExtensionSession configuredSession = getOrCreateSession(session, sessionListener);
        sessionHolder.sessionRegistry.markConfigured(configuredSession);

        SessionCloseable successfulSession =
                (SessionCloseable) rd.UPDATER.getAndSet(pendingSession,
                        null);
        if (successfulSession != null) {
            successfulSession.close();
        }

        // Notify completion callback if one is set
        if (completionCallback != null) {
            completionCallback.notifyConfigured(sessionFactory.sessionId);
        }
    }
}
