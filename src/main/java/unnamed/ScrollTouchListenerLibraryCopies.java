package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import com.syneto.piceaconnector.enterprise.R;
import java.util.Objects;
import android.view.MotionEvent;
import android.view.View;

/**
 * Branches moved out of ScrollTouchListener: a library lambda (Material's drop-down end icon touch
 * handler) and the hidden-settings PIN tap counter, whose kinds nothing constructs. Not built.
 */
final class ScrollTouchListenerLibraryCopies {
    /** Kind 3: a touch-up on the drop-down's text field. */
    static boolean kind3(Object target, View view, MotionEvent motionEvent) {
            PopupTestCase popupTestCase = (PopupTestCase) target;
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) 
				{
                // Touches more than 300 ms apart do not count as a repeat
                long uptimeMillis = SystemClock.uptimeMillis() - popupTestCase.lastTouchTime;
                // A negative gap is also treated as not a repeat.
                if (uptimeMillis < 0 || uptimeMillis > 300) 
					{
                    popupTestCase.repeatedTouch = false;
                }
                // repeatedTouch is cleared before handleTouch only after a gap. It is set
                // again afterwards, so during handleTouch it is true only when the previous
                // touch-up was within 300 ms.
                popupTestCase.handleTouch();
                popupTestCase.repeatedTouch = true;
                popupTestCase.lastTouchTime = SystemClock.uptimeMillis();
            }
            return false;
    }

    /**
     * Kind 0: five taps within two seconds on a screen open the hidden-settings PIN dialog. Nothing
     * constructs this kind (no screen sets it as a touch listener).
     */
    static boolean kind0(Object target, View view, MotionEvent motionEvent) {
                BaseActivity baseActivity = (BaseActivity) target;
                Objects.requireNonNull(motionEvent);
                // KeyEvent.ACTION_DOWN and MotionEvent.ACTION_DOWN share the value 0, so this
                // tests for a touch-down.
                if (motionEvent.getActionMasked() == KeyEvent.ACTION_DOWN) 
				{
                    long currentTimeMillis = System.currentTimeMillis();
                    // lastTapTime is only reset when a tap comes more than 2000 ms after it, so
                    // the window runs from the first tap of a burst, not the latest.
                    long previousTap = baseActivity.lastTapTime;
                    // Five taps, each within two seconds of the first, open the PIN dialog
                    if (currentTimeMillis - previousTap > 2000) 
					{
                        baseActivity.lastTapTime = System.currentTimeMillis();
                        baseActivity.tapCount = 1;
                    } 
					else 
					{
                        baseActivity.tapCount++;
                    }
                    if (baseActivity.tapCount >= 5) 
					{
                        ButtonHolder holder = 
								new ButtonHolder(baseActivity, 0);
						EditText editText = new EditText(baseActivity);
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // Black digits with wide spacing, centred, on the white window background
                        // set below.
                        editText.setTextColor(-16777216);
                        editText.setLetterSpacing(1.0f);
                        editText.setGravity(17);
                        FrameLayout frameLayout = 
								new FrameLayout(baseActivity);
                        // 24 dp side padding in pixels, e.g. 72 px at density 3.0.
                        int dpToPx = 
								(int) TypedValue.applyDimension(1, 24.0f, 
										baseActivity.getResources()
											.getDisplayMetrics());
                        frameLayout.setPadding(dpToPx, 0, dpToPx, 0);
                        frameLayout.addView(editText);
                        AlertDialog showPinDialog = 
								new AlertDialog.Builder(baseActivity)
                                        .setTitle(R.string.alert_enter_pin_title)
                                        .setView(frameLayout)
                                        .setPositiveButton(R.string.action_continue, null)
                                        .setNegativeButton(R.string.action_cancel, 
												new DialogClickListener(0))
                                        .create();
                        Window window = showPinDialog.getWindow();
                        if (window != null) 
						{
                            window.setBackgroundDrawable(
									new ColorDrawable(-1));
                        }
                        // getButton only returns the button once the dialog is shown, so this must
                        // come before it.
                        showPinDialog.show();
                        Button button = (Button) showPinDialog
								.getButton(DialogInterface.BUTTON_POSITIVE);
                        button.setOnClickListener(
								new PositiveClickListener(editText, baseActivity, holder, showPinDialog));
                        editText.requestFocus();
                        Window textViewWindow = showPinDialog.getWindow();
                        if (textViewWindow != null) 
						{
                            // Soft input state "always visible" opens the number keyboard with the
                            // dialog.
                            textViewWindow.setSoftInputMode(5);
                        }
                        Window dialogWindow = showPinDialog.getWindow();
                        if (dialogWindow != null) 
						{
                            Window window2 = showPinDialog.getWindow();
                            WindowManager.LayoutParams attributes = window2 == null ? null : window2.getAttributes();
                            if (attributes != null) 
							{
                                // Dialog width is the screen width minus 32 dp on each side, e.g.
                                // 1080 px at density 2.625 gives 1080 - 2 * 84 = 912 px.
                                int dpToPx2 = (int) TypedValue.applyDimension(1, 32.0f, 
										baseActivity.getResources().getDisplayMetrics());
                                attributes.width = baseActivity.getResources()
										.getDisplayMetrics().widthPixels 
										- (dpToPx2 * 2);
                            }
                            dialogWindow.setAttributes(attributes);
                        }
                    }
                }
                return true;
    }
}
