/*
 * A Runnable that updates the USB connection state shown by MainActivity, with the branch chosen
 * by the mode fixed at construction. Mode 0 marks connecting as finished and lets the screen turn
 * off unless the USB status is CONNECTED. Every other mode shows the connect or reconnect prompt,
 * a warning color and the progress bar, but only while the status is DISCONNECTED or RECONNECT.
 * The activity's fields are read when run is called, not when the object is built.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.MainActivity;

public final class ConnectionStateUpdater implements Runnable{
    /**
     * 0 selects the connecting-finished branch; any other value, negative included, falls to
     * default.
     */
    public final int mode;
    public final MainActivity activity;

    public ConnectionStateUpdater(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }



    @Override
    public final void run() {
        int mode=this.mode;
        MainActivity activity =this.activity;
        switch (mode){
            case 0:
                activity.connectingStarted = false;

                if (activity.usbStatus != ConnectionState.CONNECTED)
                    // not connected, so the screen no longer has to stay on
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                break;

            default:
                // show the connect or reconnect hint while no connection is up
                ConnectionState status = activity.usbStatus;
                // For CONNECTED or any other status, this branch leaves every view untouched.
                if (status == ConnectionState.DISCONNECTED || status == ConnectionState.RECONNECT) {

                    final TextView textView = activity.usbConnectionTextView;
                    if (status == ConnectionState.RECONNECT) {
                        // Each view may be null and is checked on its own, so a missing text view
                        // still lets the color and progress bar update.
                        if (textView != null) {
                            textView.setText(activity.getString(R.string.usb_connection_reconnect));
                        }
                    } else {
                        if (textView != null) {
                            textView.setText(activity.getString(R.string.usb_connection_connect));
                        }
                    }

                    if (activity.statusImageView != null) {
                        activity.statusImageView.setBrandedColor(BrandedColor.WARNING);
                    }
                    if (activity.progressBar != null) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
