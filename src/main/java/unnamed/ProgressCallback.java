package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of the erase-progress callback binder
 * ("com.syneto.eraser16library.IEraseServiceCallback"): subclasses implement the callbacks and
 * this class unpacks the calls that arrive from another process.
 */
public abstract class ProgressCallback extends Binder implements EraseCallback {
    public static final String DESCRIPTOR = "com.syneto.eraser16library.IEraseServiceCallback";

    public ProgressCallback() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < 1 || code > 5) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: {
                int counter = data.readInt();
                boolean result = waitReport(counter, data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 2:
                setTotalProgress(data.readInt());
                break;
            case 3:
                eraseBegin(data.readString());
                break;
            case 4:
                setState(data.readInt());
                break;
            default:
                setProgress(data.readLong(), data.readInt(), data.readInt(), data.readString(), data.readString(),
                        data.readInt(), data.readInt());
                break;
        }
        reply.writeNoException();
        return true;
    }
}
