/*
 * Sends a button click either to the activity's TestActionListener or to hiding its help view. The
 * negative, positive and neutral clicks read actionListener at click time, so a listener set after
 * this handler was built is still used. A null listener makes those clicks do nothing. Only a
 * positive click can finish the test.
 */
package unnamed;

import android.view.View;

/**
 * One listener class serves several buttons. switching_field picks the action: 0 is negative, 1 is
 * positive, 2 is neutral, and any other value closes the help view.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int switching_field;
    public final TestBaseActivity activity;

    public ClickHandler(TestBaseActivity testBaseActivity, int i) {
        this.switching_field = i;
        this.activity = testBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switching_field;
        TestBaseActivity testBaseActivity = this.activity;
        switch (i) {
            case 0:
                {
                    TestActionListener listener = testBaseActivity.actionListener;
                    if (listener != null) {
                        listener.onNegativeAction();
                    }
                    return;
                }
            case 1:
                {
                    TestActionListener listener = testBaseActivity.actionListener;
                    if (listener != null) {
                        listener.onPositiveAction();
                        // The result is fetched only after onPositiveAction returns, so that call
                        // can change what getResult gives. markFinished runs only when
                        // resultSource and its result are both non-null; otherwise the activity
                        // stays open.
                        TestResultSource resultSource = testBaseActivity.resultSource;
                        if (resultSource != null) {
                            TestCaseResult result = resultSource.getResult();
                            if (result != null) {
                                testBaseActivity.markFinished(result);
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    TestActionListener listener = testBaseActivity.actionListener;
                    if (listener != null) {
                        listener.onNeutralAction();
                    }
                    return;
                }
            default:
                // Every unrecognised switching_field value ends here: the help view closes.
                testBaseActivity.hideHelpView(false);
                return;
        }
    }
}
