package unnamed;

import android.os.Binder;

import com.syneto.piceaconnector.PiceaConnectorService;

/** The binder PiceaConnectorService hands to bound clients: it gives them the service itself. */
public final class ConnectorBinder extends Binder {
    public final PiceaConnectorService service;

    public ConnectorBinder(PiceaConnectorService service) {
        this.service = service;
    }
}
