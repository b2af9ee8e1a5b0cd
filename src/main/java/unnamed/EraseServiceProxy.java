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

    private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.syneto.eraser16library.IEraseService");
        return data;
    }

    @Override
    public final void registerCallback(EraseCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        CallbackProxy.call(remote, 1, data).recycle();
    }

    @Override
    public final void unregisterCallback(EraseCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        CallbackProxy.call(remote, 2, data).recycle();
    }

    @Override
    public final int executeCommand(String command) throws RemoteException {
        Parcel data = start();
        data.writeString(command);
        Parcel reply = CallbackProxy.call(remote, 3, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final String getStatus() throws RemoteException {
        Parcel reply = CallbackProxy.call(remote, 4, start());
        String status = reply.readString();
        reply.recycle();
        return status;
    }

    @Override
    public final void startErase() throws RemoteException {
        CallbackProxy.call(remote, 5, start()).recycle();
    }
}
