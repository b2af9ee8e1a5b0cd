/*
 * Service connection that, once bound, registers a PackageManagerStub callback with the remote
 * service. The binder is turned into a RemoteService, using a same-process interface when one
 * exists and otherwise wrapping the binder in a RemoteServiceProxy. The registration is sent as a
 * one-way transaction, and a RemoteException sets the callback future to 0.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceConnection implements ServiceConnection {
    public BlurTarget callback;
    public boolean bound = false;
    public final Context context;

    public RemoteServiceConnection(Context context) {
        this.context = context;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int i = ServiceStub.MARKER;
        RemoteService remoteService = null;
        if (iBinder == null) {
            remoteService = null;
        } else {
            // A non-null result means the service lives in this process and can be called without
            // marshalling.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(RemoteService.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteService)) {
                RemoteServiceProxy proxy = new RemoteServiceProxy();
                proxy.remote = iBinder;
                remoteService = proxy;
            } else {
                remoteService = (RemoteService) queryLocalInterface;
            }
        }
        try {
            PackageManagerStub packageManagerStub = new PackageManagerStub(this);
            RemoteServiceProxy serviceProxy;
            if (remoteService == null || remoteService instanceof RemoteServiceProxy) {
                serviceProxy = (RemoteServiceProxy) remoteService;
            } else {
                // A local interface is reached through a proxy over the same binder.
                serviceProxy = new RemoteServiceProxy();
                serviceProxy.remote = iBinder;
            }
            serviceProxy.getClass();
            Parcel obtain = Parcel.obtain();
            try {
                // The parcel must match what the service reads for code 1: the interface token
                // first, then the callback binder.
                obtain.writeInterfaceToken(RemoteService.DESCRIPTOR);
                obtain.writeStrongInterface(packageManagerStub);
                // Flag 1 is FLAG_ONEWAY and no reply parcel is passed, so the call returns without
                // waiting for the service.
                serviceProxy.remote.transact(1, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } catch (RemoteException unused) {
            // callback must be assigned before the connection is bound, since it is dereferenced
            // here.
            this.callback.set(0);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
