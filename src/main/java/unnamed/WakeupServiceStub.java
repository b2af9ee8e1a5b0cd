/*
 * Serves the wakeup service on the binder side. Transaction code 1 calls getWakeupStatus, which
 * logs and starts a WakeupThread for the wrapped service. The stub then replies with no exception
 * and DEFAULT_RESULT. The constructor registers the stub under its interface descriptor, and
 * asInterface uses that registration to return the stub itself in-process and a WakeupServiceProxy
 * elsewhere.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.syneto.eraser16library.IWakeupService;
import com.syneto.eraser16library.wakeupService;

public final class WakeupServiceStub extends Binder implements IWakeupService {

    /**
     * The only status this stub returns, both locally and over a transaction.
     */
    public static final int DEFAULT_RESULT = 0;

    public final wakeupService service;

    public WakeupServiceStub(wakeupService service) {
        this.service = service;
        // Registers this object as the local interface under the descriptor. queryLocalInterface
        // in asInterface can then return it without a proxy.
        attachInterface(this, "");
    }

    /**
     * The wakeup service interface of a binder: the binder itself in this process, otherwise a
     * proxy to it; null for a null binder.
     */
    public static IWakeupService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("");
        if (local instanceof IWakeupService) {
            return (IWakeupService) local;
        }
        return new WakeupServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Checks the interface token at the start of data for every call transaction before
        // dispatching it.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface("");
        }

        // Answers the descriptor query that Binder defines for interface lookup.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString("");
            return true;
        }
        if (code == 1) {
            // The returned value is discarded. The reply writes the constant directly.
            getWakeupStatus();
            reply.writeNoException();
            reply.writeInt(DEFAULT_RESULT);
            return true;
        }
        // Any other code falls through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public final int getWakeupStatus() {
        Logger2.log("wakeupService", "keepWake");
        // Each call starts a new thread and returns without waiting for it.
        new WakeupThread(service).start();
        return DEFAULT_RESULT;
    }
}
