/*
 * Tracks stylus hover events during the hover phase of an S Pen test activity, marking enter, move
 * and exit in the activity's shared phaseResults array. Once all three flags are set, it reports
 * the phase as passed and schedules the drawing phase. It reads and writes activity state
 * directly, and it always returns false, so the hover event is never consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syneto.diagnosticsservice.ui.SPenTestActivity;

public final class SPenHoverListener implements View.OnHoverListener {
    public final SPenTestActivity activity;

    public SPenHoverListener(SPenTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        SPenTestActivity act = this.activity;
        TestType2 phase = act.currentPhase;
        String tag = act.logTag18;
        boolean[] results = act.phaseResults;

        // Only process if we are in HOVER phase and not already completed
        if (phase == TestType2.HOVER_TEST) {
            if (!results[0] || !results[1] || !results[2]) {
                event.getClass();
                
                // Only the first pointer's tool type is checked, so finger or mouse hovers are
                // ignored.
                if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                    int action = event.getAction();
                    
                    if (action == MotionEvent.ACTION_HOVER_ENTER) {
                        Logger2.d(tag, "onHover()", "Spen ACTION_HOVER_ENTER");
                        results[0] = true;
                    } else if (action == MotionEvent.ACTION_HOVER_MOVE) {
                        Logger2.d(tag, "onHover()", "Spen ACTION_HOVER_MOVE");
                        results[1] = true;
                    } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
                        Logger2.d(tag, "onHover()", "Spen ACTION_HOVER_EXIT");
                        results[2] = true;
                    }

                    // Checked after every stylus event, but the guard above stops events once all
                    // three flags are true, so the pass is reported once per completion.
                    if (results[0] && results[1] && results[2]) {
                        act.showPhaseResult(TestCaseResult.TCR_PASSED);
                        act.scheduleNextPhase(TestType2.DRAWING_TEST);
                    }
                }
            }
        }
        return false;
    }
}
