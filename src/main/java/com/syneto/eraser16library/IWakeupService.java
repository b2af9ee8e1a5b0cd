/*
 * Binder interface with a single call returning the wakeup status as an int.
 */
package com.syneto.eraser16library;

import android.os.IInterface;
import android.os.RemoteException;

public interface IWakeupService extends IInterface {

    public int getWakeupStatus() throws RemoteException;
}
