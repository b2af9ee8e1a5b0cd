/*
 * Drives the keyboard-input test screen in two stages picked by kind. Kind 0 builds the UI: it
 * inflates the layout, sets the instruction and help text, stores the character-limit label and
 * edit field on the activity, keeps the on-screen keyboard hidden, wires the pass and fail
 * buttons, then posts a kind-1 task. Kind 1 measures how much vertical space lies below the edit
 * field within the base frame and hands that value to updateResultSelectionLayout.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.syneto.diagnosticsservice.ui.QwertyTestActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class QwertyTestTask implements Runnable {
    public final int kind;
    public final QwertyTestActivity activity;

    public QwertyTestTask(QwertyTestActivity qwertyTestActivity, int kind) {
        this.kind = kind;
        this.activity = qwertyTestActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QwertyTestActivity qwertyTestActivity = activity;
        switch (kind) {
            case 0:
                int i = QwertyTestActivity.UNSET;
                String logTag = qwertyTestActivity.TAG;
                Logger2.log(logTag, "setupUi()");
                qwertyTestActivity.inflateActionView(R.layout.qwerty_test_layout);
                qwertyTestActivity.setTestCaseInstructions2(qwertyTestActivity.getString(R.string.tc_qwerty_instructions));
                qwertyTestActivity.showInstructions(qwertyTestActivity.getString(R.string.tc_qwerty_action));
                qwertyTestActivity.resultLabel = (TextView) qwertyTestActivity.findViewById(R.id.qwerty_test_character_limit);
                EditText textView = (EditText) qwertyTestActivity.findViewById(R.id.qwerty_test_edit_text);
                qwertyTestActivity.resultInput = textView;
                textView.getClass();
                textView.addTextChangedListener(new TextChangeWatcher(qwertyTestActivity, 2));
                InputMethodManager inputMethodManager = (InputMethodManager) qwertyTestActivity.getSystemService("input_method");
                if (inputMethodManager != null) {
                    View textView2 = qwertyTestActivity.resultInput;
                    textView2.getClass();
                    inputMethodManager.hideSoftInputFromWindow(textView2.getWindowToken(), 0);
                }
                TextView textView3 = qwertyTestActivity.resultInput;
                textView3.getClass();
                // TYPE_NULL together with the always-hidden soft-input mode keeps the on-screen
                // keyboard from opening, while setTextIsSelectable keeps the field focusable and
                // its text selectable.
                textView3.setRawInputType(InputType.TYPE_NULL);
                TextView textView4 = qwertyTestActivity.resultInput;
                textView4.getClass();
                textView4.setTextIsSelectable(true);
                qwertyTestActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                qwertyTestActivity.setHelpTitle(qwertyTestActivity.getString(R.string.tc_qwerty_help_instructions));
                qwertyTestActivity.setHelpDescription(qwertyTestActivity.getString(R.string.tc_qwerty_help_additional_information));
                qwertyTestActivity.setHelpTips(qwertyTestActivity.getString(R.string.tc_qwerty_help_tips));
                Logger2.log(logTag, "setupResultButtonLayout()");
                ((MaterialButton) qwertyTestActivity.findViewById(R.id.btn_image_pass)).setOnClickListener(new ClickListener3(qwertyTestActivity, 0));
                ((MaterialButton) qwertyTestActivity.findViewById(R.id.btn_image_failure)).setOnClickListener(new ClickListener3(qwertyTestActivity, 1));
                qwertyTestActivity.setButtonsEnabled(false, true, true);
                View view = qwertyTestActivity.baseFrameLayout;
                view.getClass();
                // Posting defers measurement until the views have been laid out with real heights
                // and screen positions; this must stay after resultInput is assigned, since kind 1
                // reads it.
                view.post(new QwertyTestTask(qwertyTestActivity, 1));
                return;
            default:
                int i2 = QwertyTestActivity.UNSET;
                View parentView = qwertyTestActivity.baseFrameLayout;
                parentView.getClass();
                View inputView = qwertyTestActivity.resultInput;
                inputView.getClass();
                // getLocationOnScreen fills x at index 0 and y at index 1; only y is used.
                int[] parentLocation = new int[2];
                int[] inputLocation = new int[2];
                parentView.getLocationOnScreen(parentLocation);
                inputView.getLocationOnScreen(inputLocation);
                int parentTop = parentLocation[1];
                int parentBottom = parentView.getHeight() + parentTop;
                int inputTop = inputLocation[1];
                int inputBottom = inputView.getHeight() + inputTop;
                Logger2.log("LayoutUtils", "calculateAvailableSpace() - parentBottom: " + parentBottom + " lastViewBottom: " + inputBottom);
                // Example: a frame with top 100 and height 1000 gives bottom 1100, and a field
                // with top 300 and height 200 gives bottom 500, so 600 pixels are passed; a field
                // reaching below the frame yields a negative value.
                qwertyTestActivity.updateResultSelectionLayout(parentBottom - inputBottom);
                return;
        }
    }
}
