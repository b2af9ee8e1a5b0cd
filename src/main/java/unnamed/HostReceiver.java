package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver bound to one CommandHost: USER_PRESENT sends the DeviceUnlocked event to the PC, the
 * security dialog's SECURITYRESPONSE releases a waiting approval, and the default-SMS-app query
 * result sends the DefaultSmsAppChanged event.
 */
public final class HostReceiver extends BroadcastReceiver {
    public CommandHost host;

    public HostReceiver() {
    }

    public HostReceiver(CommandHost host) {
        this.host = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        CommandHost host = this.host;
        String action = intent.getAction();
        if (host == null || action == null) {
            return;
        }
        switch (action) {
            case "android.intent.action.USER_PRESENT":
                host.notifyEvent(-2147483647, null);
                break;
            case "com.syneto.piceaconnector.SECURITYRESPONSE":
                synchronized (host) {
                    host.userApproved = intent.getIntExtra("com.syneto.piceaconnector.SecurityDialogActivity.Result", 0) == 1;
                    host.notifyAll();
                }
                break;
            case "com.syneto.piceaconnector.SMS_DAFAULTAPP_QUERY_FINISHED":
                host.notifyDefaultSmsChanged(intent.getBooleanExtra("com.syneto.piceaconnector.SMS_IS_DEFAULT", false));
                break;
            default:
                break;
        }
    }
}
