package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.syneto.eraser16library.IEraseService;

/**
 * Calling side of the erase service when it runs in another process: each call is sent to
 * EraseServiceBinder.onTransact under its transaction code.
 */
public final class EraseServiceProxy implements IEraseService {
    public final IBinder remote;

    public EraseServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /** Sends one call; the caller has written the arguments after the interface token. */
    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }

    private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.syneto.eraser16library.IEraseService");
        return data;
    }

    @Override
    public final void registerCallback(EraseCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        call(1, data).recycle();
    }

    @Override
    public final void unregisterCallback(EraseCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        call(2, data).recycle();
    }

    @Override
    public final int executeCommand(String command) throws RemoteException {
        Parcel data = start();
        data.writeString(command);
        Parcel reply = call(3, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final String getStatus() throws RemoteException {
        Parcel reply = call(4, start());
        String status = reply.readString();
        reply.recycle();
        return status;
    }

    @Override
    public final void startErase() throws RemoteException {
        call(5, start()).recycle();
    }
}
