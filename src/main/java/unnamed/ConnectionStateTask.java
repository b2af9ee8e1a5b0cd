/*
 * Updates the USB connection status shown by MainActivity from the activity's usbStatus, read when
 * the task runs rather than when it was posted. In mode 0, connecting starts a one-minute
 * follow-up on delayHandler. Connected cancels that follow-up and counts down the latch of the
 * session manager's active operation. Disconnected or reconnect shows a transitional state and
 * posts a mode 1 copy of this task after delayMs. Mode 1, or any nonzero mode, shows the final
 * disconnected state only if the status is still disconnected or reconnect by then.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syneto.helpermodule.pbkuikit.components.PBKImageView;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.MainActivity;

import java.util.concurrent.CountDownLatch;

public final class ConnectionStateTask implements Runnable {
    
    public final int mode;
    public final MainActivity activity;
    public final int delayMs;
    
    /**
     * Arguments come in the order activity, delay, mode, which differs from the field order above.
     */
    public ConnectionStateTask(MainActivity activity, int delayMs, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.delayMs = delayMs;
    }
    
    @Override
    public final void run() {
        MainActivity activity;
        MainActivity activity2;
        switch (mode) {
            case 0:
                activity2 = this.activity;
                ConnectionState connectionState = activity2.usbStatus;
                // A status that matches none of the branches, null included, leaves the UI
                // untouched.
                if (connectionState == ConnectionState.CONNECTING) {
                    // When connectingStarted is false the connecting state changes nothing, not
                    // even the keep-screen-on flag.
                    if(activity2.connectingStarted) {
                        // keep the screen on
                        activity2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // 60000 ms is one minute; this pending runnable is what the connected
                        // branch removes.
                        activity2.delayHandler.postDelayed(new ConnectionStateUpdater(activity2, 0), 60000L);
                        
                        // set UI
                        
                        TextView textView = activity2.usbConnectionTextView;
                        // Each view is null-checked on its own, so a missing view skips only its
                        // own update.
                        if (textView != null) {
                            textView.setText(activity2.getString(R.string.usb_connection_connecting));
                        }
                        
                        PBKImageView pbkImageView = activity2.statusImageView;
                        if (pbkImageView != null) {
                            pbkImageView.setBrandedColor(BrandedColor.WARNING);
                        }
                        
                        View view = activity2.progressBar;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    
                } else if (connectionState == ConnectionState.CONNECTED) {
                    
                    // Clearing the flag means a later connecting status will not redo the
                    // connecting UI until something sets it again.
                    activity2.connectingStarted = false;
                    // Passing null removes every pending runnable and message on delayHandler,
                    // cancelling the one-minute follow-up. Posts on uiHandler are not touched,
                    // which is why mode 1 re-checks the status.
                    activity2.delayHandler.removeCallbacksAndMessages(null);
                    
                    // UI
                    
                    TextView textView2 = activity2.usbConnectionTextView;
                    if (textView2 != null) {
                        textView2.setText(activity2.getString(R.string.usb_connection_connected));
                    }
                    
                    PBKImageView pbkImageView2 = activity2.statusImageView;
                    if (pbkImageView2 != null) {
                        pbkImageView2.setBrandedColor(BrandedColor.SUCCESS);
                    }
                    
                    View view2 = activity2.progressBar;
                    if (view2 != null) {
                        view2.setVisibility(View.INVISIBLE);
                    }
                    
                    // keep the screen on
                    activity2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    
                    //RESUME session
                    
                    SessionManager manager = SessionManager.instance != null
                            ? SessionManager.instance
                            : (SessionManager.instance = new SessionManager());
                    // Without a session there is nothing to resume, so only a log line is written.
                    if (manager.session == null) {
                        Logger2.d("DiagnosticsService", "resume()", "Session not started");
                    } else {
                        Logger2.d("DiagnosticsService", "resume()", "Test run resumed");
                        if (manager.activeOperation != null) {
                            DiagnosticsOperation diagnosticsOperation = manager.activeOperation;
                            synchronized (diagnosticsOperation) {
                                Logger2.d("DiagnosticsOperation", "resume()", "Resuming operation");
                                // Releasing the latch and then setting it to null under the
                                // operation's lock means a second resume finds null and does
                                // nothing more.
                                CountDownLatch countDownLatch = diagnosticsOperation.latch;
                                if (countDownLatch != null) {
                                    countDownLatch.countDown();
                                }
                                diagnosticsOperation.latch = null;
                            }
                        }
                    }
                } else if (connectionState == ConnectionState.DISCONNECTED || connectionState == ConnectionState.RECONNECT) {
      
                    // UI
                    TextView textView3 = activity2.usbConnectionTextView;
                    if (textView3 != null) {
                        textView3.setText(activity2.getString(R.string.usb_connection_disconnecting));
                    }
    
                    PBKImageView pbkImageView3 = activity2.statusImageView;
                    if (pbkImageView3 != null) {
                        pbkImageView3.setBrandedColor(BrandedColor.WARNING);
                    }
    
                    View view3 = activity2.progressBar;
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                    }
                    
                    // show the disconnected state after the delay
                    activity2.uiHandler.postDelayed(
                            new ConnectionStateTask(activity2, delayMs, 1),
                            delayMs);
                }
                
                // Mode 0 stops here; it never falls into the disconnected handling of the other
                // mode.
                return;
            
            default:
                activity = this.activity;
                ConnectionState connectionState2 = activity.usbStatus;
                // The status may have changed during the delay; any status other than disconnected
                // or reconnect makes this run do nothing and post nothing.
                if (connectionState2 == ConnectionState.DISCONNECTED || connectionState2 == ConnectionState.RECONNECT) {
                    
                    TextView textView3 = activity.usbConnectionTextView;
                    if (textView3 != null) {
                        textView3.setText(activity.getString(R.string.usb_connection_disconnected));
                    }
    
                    PBKImageView pbkImageView3 = activity.statusImageView;
                    if (pbkImageView3 != null) {
                        pbkImageView3.setBrandedColor(BrandedColor.FAIL);
                    }
                    
                    View statusView = activity.progressBar;
                    if (statusView != null) {
                        statusView.setVisibility(View.INVISIBLE);
                    }
                    // Posted on uiHandler with the same delayMs used to reach this mode.
                    activity.uiHandler.postDelayed(new ConnectionStateUpdater(activity, 1), delayMs);
                }
                return;
        }
    }
}
