/*
 * Handles clicks for the sales box content test, with clickType choosing the behaviour. Values 0
 * to 4 forward the clicked view to the activity's onLayoutClicked, and any other value acts as the
 * pass button. The pass path runs at most once, guarded by the activity's finishRequested flag. It
 * then shows a done icon, hides the selections layout, disables every item layout, raises an
 * informative issue for each of the five items marked false, sends a JSON summary and finishes the
 * test case as passed. All state lives in the activity, notably the itemChecked map keyed by item
 * layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syneto.diagnosticsservice.ui.SalesBoxContentTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SalesBoxClickListener implements View.OnClickListener {
    public final int clickType;
    public final SalesBoxContentTestActivity activity;

    /**
     * clickType is fixed at construction, so one instance always serves one view role.
     */
    public SalesBoxClickListener(SalesBoxContentTestActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SalesBoxContentTestActivity act = this.activity;
        HashMap itemChecked;
        // Only clickType picks the path. The clicked view matters only for cases 0 to 4, which
        // null-check it and pass it on to onLayoutClicked.
        switch (this.clickType) {
            case 0:
                int i = SalesBoxContentTestActivity.defaultStatus;
                view.getClass();
                act.onLayoutClicked(view);
                break;
            case 1:
                int ii = SalesBoxContentTestActivity.defaultStatus;
                view.getClass();
                act.onLayoutClicked(view);
                break;
            case 2:
                int iii = SalesBoxContentTestActivity.defaultStatus;
                view.getClass();
                act.onLayoutClicked(view);
                break;
            case 3:
                int iv = SalesBoxContentTestActivity.defaultStatus;
                view.getClass();
                act.onLayoutClicked(view);
                break;
            case 4:
                int v = SalesBoxContentTestActivity.defaultStatus;
                view.getClass();
                act.onLayoutClicked(view);
                break;

            default:
                String tag = act.logTag19;
                itemChecked = act.itemChecked;
                // The flag is logged before the check, so repeated taps show up in the log.
                DebugLog.logValues("User clicked on the pass button, mTestFinishing = ", tag, "setupResultButtonLayout()", act.finishRequested);

                // The flag is set before any work, so a second tap while finishing does nothing;
                // without it, issues and results would be sent twice.
                if (!act.finishRequested) {
                    act.finishRequested = true;

                    // Shows the done icon, tinted with the passed-result colour.
                    ImageView imageView = act.testStatusImage;
                    imageView.getClass();
                    imageView.setVisibility(View.VISIBLE);

                    ImageView imageView2 = act.testStatusImage;
                    imageView2.getClass();
                    imageView2.setImageResource(R.drawable.ic_done);

                    ImageView imageView3 = act.testStatusImage;
                    imageView3.getClass();
                    imageView3.setColorFilter(act.getColor(R.color.dgslibrary_test_result_passed));

                    Logger2.d(tag, "hideResultButtonLayout()", "");
                    ((ConstraintLayout) act.findViewById(R.id.selections_layout)).setVisibility(View.GONE);
                    Logger2.d(tag, "setLayoutsDisabled()", "mItemState = " + itemChecked);

                    // Disable clicking on every item layout
                    for (Object entryObj : itemChecked.keySet()) {
                        // The keys of itemChecked are the item layouts, so making them unclickable
                        // freezes the user's selections before they are read below.
                        LinearLayout layout = (LinearLayout) entryObj;
                        layout.setClickable(false);
                    }
                    
                    // An issue is raised only when the map holds Boolean.FALSE, so an item missing
                    // from the map (null) raises no issue and is written as 0 in the JSON below.
                    Boolean falseObj = Boolean.FALSE;
                    
                    // 1. Headset Check
                    LinearLayout l1 = act.line1Layout;
                    l1.getClass();
                    // The lookup uses the layout object itself as key, so it must be the same
                    // instance that was stored in itemChecked.
                    Object val1 = itemChecked.get(l1);
                    if (falseObj.equals(val1)) {
                        Logger2.d(tag, "finishTestCase()", "TestIssue.TI_SALES_BOX_HEADSET");
                        // Unchecked items are informative only, so the test still finishes as
                        // passed.
                        act.createIssue(ErrorCode.TI_SALES_BOX_HEADSET, Severity.INFORMATIVE, null);
                    }

                    // 2. USB Cable Check
                    LinearLayout l2 = act.line2Layout;
                    l2.getClass();
                    Object val2 = itemChecked.get(l2);
                    if (falseObj.equals(val2)) {
                        Logger2.d(tag, "finishTestCase()", "TestIssue.TI_SALES_BOX_USB_CABLE");
                        act.createIssue(ErrorCode.TI_SALES_BOX_USB_CABLE, Severity.INFORMATIVE, null);
                    }

                    // 3. Charger Check
                    LinearLayout l3 = act.line3Layout;
                    l3.getClass();
                    Object val3 = itemChecked.get(l3);
                    if (falseObj.equals(val3)) {
                        Logger2.d(tag, "finishTestCase()", "TestIssue.TI_SALES_BOX_CHARGER");
                        act.createIssue(ErrorCode.TI_SALES_BOX_CHARGER, Severity.INFORMATIVE, null);
                    }

                    // 4. Sim Tool Check
                    LinearLayout l4 = act.line4Layout;
                    l4.getClass();
                    Object val4 = itemChecked.get(l4);
                    if (falseObj.equals(val4)) {
                        Logger2.d(tag, "finishTestCase()", "TestIssue.TI_SALES_BOX_SIM_TOOL");
                        act.createIssue(ErrorCode.TI_SALES_BOX_SIM_TOOL, Severity.INFORMATIVE, null);
                    }

                    // 5. Guides Check
                    LinearLayout l5 = act.line5Layout;
                    l5.getClass();
                    Object val5 = itemChecked.get(l5);
                    if (falseObj.equals(val5)) {
                        Logger2.d(tag, "finishTestCase()", "TestIssue.TI_SALES_BOX_GUIDES");
                        act.createIssue(ErrorCode.TI_SALES_BOX_GUIDES, Severity.INFORMATIVE, null);
                    }

                    // Each key gets 1 only for Boolean.TRUE, while false and absent both give 0;
                    // for example, headset TRUE and charger absent gives headset 1 and charger 0.
                    JSONObject jsonObj = new JSONObject();
                    try {
                        // 1 if the item is checked, else 0
                        Boolean trueVal = Boolean.TRUE;
                        LinearLayout l1b = act.line1Layout; l1b.getClass();
                        int headsetVal = trueVal.equals(itemChecked.get(l1b)) ? 1 : 0;
                        jsonObj.put("headset", headsetVal);

                        LinearLayout l2b = act.line2Layout; l2b.getClass();
                        int usbVal = trueVal.equals(itemChecked.get(l2b)) ? 1 : 0;
                        jsonObj.put("usbcable", usbVal);

                        LinearLayout l3b = act.line3Layout; l3b.getClass();
                        int chargVal = trueVal.equals(itemChecked.get(l3b)) ? 1 : 0;
                        jsonObj.put("charger", chargVal);

                        LinearLayout l4b = act.line4Layout; l4b.getClass();
                        int simVal = trueVal.equals(itemChecked.get(l4b)) ? 1 : 0;
                        jsonObj.put("simtool", simVal);

                        LinearLayout l5b = act.line5Layout; l5b.getClass();
                        int guideVal = trueVal.equals(itemChecked.get(l5b)) ? 1 : 0;
                        jsonObj.put("guides", guideVal);

                    } catch (JSONException e) {
                        Logger2.i(tag, "finishTestCase()", "JSONException = " + e, e);
                        e.printStackTrace();
                    }

                    act.sendResultObject(ResultType.RESULT_JSON, jsonObj);
                    
                    // The message is built by inserting the activity's test case name into the
                    // passed-result string resource.
                    String pResultStr = act.getString(R.string.test_case_result_general_TCR_PASSED, act.testCaseName);
                    pResultStr.getClass();
                    act.finishTestCase2(TestCaseResult.TCR_PASSED, pResultStr, ResultSource.USER);
                }
                break;
        }
    }
}
