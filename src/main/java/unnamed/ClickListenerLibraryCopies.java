package unnamed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Branches moved out of ClickListener: library lambdas (Material end-icon delegates) whose kinds
 * nothing constructs. Not built.
 */
final class ClickListenerLibraryCopies {
    /** Kind 12: the password-toggle end icon's click. */
    static void kind12(Object target, View view) {
        PasswordToggle dg = (PasswordToggle) target;
        if (dg.textView != null)
        {
          // The selection end is read before the transformation changes and restored afterwards,
          // which keeps the cursor where it was. A value below zero means no selection, so nothing
          // is restored.
          int selectionEnd = dg.textView.getSelectionEnd();

          TextView v = dg.textView;
          boolean isPassword = (v != null &&
            v.getTransformationMethod() instanceof PasswordTransformationMethod);

          // This toggles between masked and plain text depending on the current transformation.
          if (isPassword) {
            dg.textView.setTransformationMethod(null);
          } else {
            dg.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
          }

          if (selectionEnd >= 0)
            dg.textView.setSelection(selectionEnd);

          dg.refresh();
    }
    return;
    }

    /** Kind 3: the clear-text end icon's click. */
    static void kind3(Object target, View view) {
        ProgressController n = (ProgressController) target;
        EditText v2 = n.editText;
        if (v2 != null) {
          Editable text = v2.getText();
          // Focus moves to the edit text only if the clicked view holds it. The text is then
          // cleared and the input reset.
          if (view.hasFocus()) {
            n.editText.requestFocus();
          }
          if (text != null) {
            text.clear();
          }
          n.resetInput();
    }
    return;
    }
}
