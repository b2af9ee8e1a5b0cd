/*
 * Binder interface of the erase service: run a command string for an int result, read a status
 * string, start erasing, and add or remove EraseCallback listeners.
 */
package com.syneto.eraser16library;

import android.os.IInterface;
import android.os.RemoteException;

import unnamed.EraseCallback;

public interface IEraseService extends IInterface {

    public int executeCommand(String str) throws RemoteException;

    public String getStatus() throws RemoteException;

    public void registerCallback(EraseCallback eraseCallback) throws RemoteException;

    public void startErase() throws RemoteException;

    public void unregisterCallback(EraseCallback eraseCallback) throws RemoteException;
}
