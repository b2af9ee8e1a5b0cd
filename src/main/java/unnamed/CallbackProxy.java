package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calling side of an erase-progress callback that lives in another process: each call is sent
 * to the remote ProgressCallback through its binder.
 */
public final class CallbackProxy implements EraseCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /** Sends one call to remote; the caller has written the arguments after the interface token. */
    static Parcel call(IBinder remote, int code, Parcel data) throws RemoteException {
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
        data.writeInterfaceToken(ProgressCallback.DESCRIPTOR);
        return data;
    }

    @Override
    public final boolean waitReport(int code, boolean defaultValue) {
        Parcel data = start();
        data.writeInt(code);
        data.writeInt(defaultValue ? 1 : 0);
        try {
            Parcel reply = call(remote, 1, data);
            boolean result = reply.readInt() != 0;
            reply.recycle();
            return result;
        } catch (RemoteException e) {
            Logger2.info("waitReport failed: " + e);
            return false;
        }
    }

    @Override
    public final void setTotalProgress(int code) throws RemoteException {
        Parcel data = start();
        data.writeInt(code);
        call(remote, 2, data).recycle();
    }

    @Override
    public final void eraseBegin(String message) {
        Parcel data = start();
        data.writeString(message);
        try {
            call(remote, 3, data).recycle();
        } catch (RemoteException e) {
            Logger2.info("eraseBegin failed: " + e);
        }
    }

    @Override
    public final void setState(int state) {
        Parcel data = start();
        data.writeInt(state);
        try {
            call(remote, 4, data).recycle();
        } catch (RemoteException e) {
            Logger2.info("setState failed: " + e);
        }
    }

    @Override
    public final void setProgress(long value, int code, int subCode, String text, String detail, int current, int total)
            throws RemoteException {
        Parcel data = start();
        data.writeLong(value);
        data.writeInt(code);
        data.writeInt(subCode);
        data.writeString(text);
        data.writeString(detail);
        data.writeInt(current);
        data.writeInt(total);
        call(remote, 5, data).recycle();
    }
}
