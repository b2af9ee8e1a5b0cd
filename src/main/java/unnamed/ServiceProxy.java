/*
 * Binder client that sends a string array to the remote object as a one-way transaction with code
 * 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements StringArrayReceiver {
   /**
    * Must be set before sendStrings is called; asBinder returns it as is.
    */
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final void sendStrings(String[] values) throws RemoteException {
      Parcel data = Parcel.obtain();

      try {
         data.writeInterfaceToken(StringArrayReceiver.DESCRIPTOR);
         data.writeStringArray(values);
         // one-way call, no reply parcel
         this.remote.transact(1, data, null, 1);
      } finally {
         // The parcel is recycled in finally, so it is released even when transact throws.
         data.recycle();
      }
   }
}
