package unnamed;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Branches moved out of ClickListener: library lambdas (Material end-icon delegates, biometric
 * dialog, popup) and a Wi-Fi settings shortcut whose kinds nothing constructs. Not built.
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

    /**
     * Kinds 0 (biometric dialog dismiss), 18 (Wi-Fi settings from a test case) and 4 (popup
     * dismiss), which nothing on a job path constructs.
     */
    static void moved(int kind, Object target, View view) {
    switch (kind)
    {
      case 0:
        ((BiometricPromptCompatDialogImpl) target).dismissDialog();
        return;
      case 18:
        BaseTestCase testCase1 = (BaseTestCase) target;

        Intent intent;
        // From API 29 a settings panel opens over the app. Older releases get the full settings
        // screen.
        if (Build.VERSION.SDK_INT >= 29) {
          intent = new Intent("android.settings.panel.action.WIFI");
        } else {
          intent = new Intent("android.settings.WIFI_SETTINGS");
        }
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It lets startActivity run from a context
        // that is not an Activity.
        intent.addFlags(268435456);
        testCase1.context.startActivity(intent);
        return;
      case 4:
        PopupTestCase l4 = (PopupTestCase) target;
        l4.dismiss();
        return;
    }
    }
}
