package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syneto.diagnosticsservice.ui.FreeTextTestActivity;
import com.syneto.diagnosticsservice.ui.QwertyTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Text watcher of the typing screens: after each change it shows how many characters the field
 * holds, against the field's length limit where it has one. kind 1 serves the free text screen
 * (its pass button shows while the field holds text), kind 2 the qwerty screen.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public TextChangeWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        EditText field;
        TextView label;
        if (kind == 1) {
            FreeTextTestActivity activity = (FreeTextTestActivity) target;
            field = activity.editText;
            label = activity.textView;
            // the pass button, hidden at the start, shows once there is text to send
            View selections = activity.findViewById(R.id.selections_layout);
            if (selections != null) {
                selections.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            QwertyTestActivity activity = (QwertyTestActivity) target;
            field = activity.resultInput;
            label = activity.resultLabel;
        }
        if (label == null) {
            return;
        }
        int limit = -1;
        if (field != null) {
            for (InputFilter filter : field.getFilters()) {
                if (filter instanceof InputFilter.LengthFilter) {
                    limit = ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        label.setText(limit < 0 ? String.valueOf(s.length()) : s.length() + "/" + limit);
    }
}
