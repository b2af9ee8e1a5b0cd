package unnamed;

import android.content.Context;
import android.util.SparseArray;

/**
 * The handlers of the enterprise commands, which CommandHost routes here (ids 0x500..0x5FF). One
 * rule maps ids to operations: id 0x500 + n runs EnterpriseCommandHandler operation n, for the
 * first count ids (n = 0..count-1; operations 12 and up are the handler's default, the NFC
 * provisioning tag). Other ids get defaultHandler ("not supported").
 */
public final class EnterpriseRegistry {
    public static final int FIRST_ID = 0x500;
    public static EnterpriseRegistry instance;

    public final SparseArray<Command> handlers = new SparseArray<>();
    public final StatusCodeProvider defaultHandler = new StatusCodeProvider(0);
    /** The CommandHost currently using the registry. */
    public Object listener;

    public EnterpriseRegistry(Context context, int count) {
        for (int n = 0; n < count; n++) {
            handlers.append(FIRST_ID + n, new EnterpriseCommandHandler(this, context, n));
        }
    }

    public synchronized void register(Object host) {
        listener = host;
    }

    public synchronized void unregister(Object host) {
        if (listener == host) {
            listener = null;
        }
    }
}
