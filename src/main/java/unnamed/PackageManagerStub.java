/*
 * Binder endpoint that answers one transaction from a remote process and passes the outcome to the
 * callback of the RemoteServiceConnection it was built with. Code 1 carries two int flags. The
 * interface query is answered with DESCRIPTOR, and every other code goes to Binder's own handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public final class PackageManagerStub extends Binder implements PackageManagerInterface {

    public final RemoteServiceConnection helper;

    public PackageManagerStub (RemoteServiceConnection helper) {

        this.helper = helper;
        // Registering this object under DESCRIPTOR lets same-process callers get it back from
        // queryLocalInterface.
        this.attachInterface(this, PackageManagerInterface.DESCRIPTOR);
    }


    public IBinder asBinder() {
        return (IBinder)this;
    }


    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        RemoteServiceConnection connection = null;
        String descriptor = DESCRIPTOR;
        // Codes 1 to 16777215 are Binder's user call range, and a call in it must start with this
        // interface's token.
        if (1 <= code && code < 16777216) {
            data.enforceInterface(descriptor);
        }

        // Binder's INTERFACE_TRANSACTION code, sent by callers that ask which interface this
        // binder implements.
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        } else if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        } else {

            boolean retrieved = false;
            // The two ints are read in order: first whether the setting was retrieved, then
            // whether it is enabled; any nonzero value means true.
            if (data.readInt() != 0) {
                retrieved = true;
            }

            boolean enabled = false;
            if (data.readInt() != 0) {
                enabled = true;
            }

            connection = this.helper;
            // Reports 3 if the setting was retrieved and enabled, 2 if retrieved and disabled, and
            // 0 if it was not retrieved. In the last case the enabled flag is ignored and an error
            // is logged.
            if (retrieved) {
                if (enabled) {
                    connection.callback.reportResult(3);
                } else {
                    connection.callback.reportResult(2);
                }
                return true;
            }

            connection.callback.reportResult(0);
            Log.e("PackageManagerCompat", "Unable to retrieve the permission revocation setting from the backport");

            return true;
        }
    }
}
