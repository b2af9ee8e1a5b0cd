/*
 * Handles a touch on an Eraser16 abort control. If the eraser's device admin is active, it
 * schedules a ResetTimerTask built from both erasers to run after 200 ms and then every second;
 * otherwise it finishes the eraser.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syneto.eraser16library.Eraser16;

import java.util.Timer;

public final class AbortTouchListener implements View.OnTouchListener {
    public final Eraser16 otherEraser;
    public final Eraser16 eraser;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Logger2.info("AbortTouchListener", "ontouch");
        boolean isAdminActive = eraser.devicePolicyManager.isAdminActive(eraser.adminComponent);
        Logger2.info("Eraser16", "ontouch(): user abort clicked, isAdminActive: " + isAdminActive);
        if (isAdminActive) {
            // Only this check and this assignment touch abortTimerTask here, so later touches
            // reuse the first task instead of starting more timers.
            if (eraser.abortTimerTask == null) {
                eraser.abortTimerTask = new ResetTimerTask(eraser, otherEraser);
                Timer ebtimer = new Timer();
                ebtimer.schedule(eraser.abortTimerTask, 200L, 1000L);
            }
        } else {
            eraser.finish();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public AbortTouchListener(Eraser16 eraser, Eraser16 otherEraser) {
        this.eraser = eraser;
        this.otherEraser = otherEraser;
    }
}
