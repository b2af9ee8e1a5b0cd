package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.syneto.eraser16library.IWakeupService;

/**
 * Calling side of the wakeup service when it runs in another process: getWakeupStatus is sent
 * as transaction 1 to WakeupServiceStub.
 */
public final class WakeupServiceProxy implements IWakeupService {
    public final IBinder remote;

    public WakeupServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final int getWakeupStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
