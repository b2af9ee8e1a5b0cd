/*
 * Sends each session event to a transport obtained from the injected provider, encoded as JSON
 * under the FIREBASE_APPQUALITY_SESSION name at default priority.
 */
package unnamed;

public final class AppQualitySessionPublisher {

    public final ServiceProvider transportFactoryProvider;

    public AppQualitySessionPublisher(ServiceProvider transportFactoryProvider) {
        // Fails fast with a NullPointerException if no provider is given.
        transportFactoryProvider.getClass();
        this.transportFactoryProvider = transportFactoryProvider;
    }

    public final void log(SessionEvent sessionEvent) {
        ((TransportFactoryImpl) this.transportFactoryProvider.get()).getTransport("FIREBASE_APPQUALITY_SESSION", new Encoding("json"), new ErrorLogger(this)).send(new TransportEvent(sessionEvent, EventPriority.DEFAULT, null), new TaggedCallbacks(17));
    }
}
