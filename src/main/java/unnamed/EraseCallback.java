package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback interface. notifyCode and report may fail across the process boundary with
 * RemoteException.
 */
public interface EraseCallback extends IInterface 
{

    boolean confirm(int code, boolean defaultValue);

    void notifyCode(int code) throws RemoteException;

    void notifyMessage(String message);

    void setState(int state);

    void report(long value, int code, int subCode, String text, String detail, int current, int total) throws RemoteException;
}
