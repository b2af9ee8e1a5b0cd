package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback interface. setTotalProgress and setProgress may fail across the process boundary with
 * RemoteException.
 */
public interface EraseCallback extends IInterface 
{

    boolean waitReport(int code, boolean defaultValue);

    void setTotalProgress(int code) throws RemoteException;

    void eraseBegin(String message);

    void setState(int state);

    void setProgress(long value, int code, int subCode, String text, String detail, int current, int total) throws RemoteException;
}
