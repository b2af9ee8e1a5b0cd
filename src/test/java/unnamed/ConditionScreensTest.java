package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syneto.diagnosticsservice.ui.SalesBoxContentTestActivity;
import com.syneto.diagnosticsservice.ui.VisualConditionTestActivity;
import com.syneto.diagnosticsservice.ui.WDITestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Manual condition checks: the user's choices are the results the PC receives. */
@RunWith(RobolectricTestRunner.class)
public class ConditionScreensTest {
    /** The grade picked on the wheel goes back with the pass; the water indicator seen triggered fails. */
    @Test
    public void pickedGradeAndWaterIndicatorVerdict() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CONDITION, TestCaseType.TC_SCREEN_CONDITION, null);
        VisualConditionTestActivity v = run.screen(VisualConditionTestActivity.class);
        v.conditionPicker.setValue(2);
        // the pass button shows on the screen (320 x 470): a person can touch it
        android.view.View pass = v.findViewById(R.id.btn_image_pass);
        int[] at = new int[2];
        pass.getLocationOnScreen(at);
        assertTrue(at[1] + " + " + pass.getHeight(), at[1] + pass.getHeight() <= v.getResources().getDisplayMetrics().heightPixels);
        pass.performClick();
        JSONObject result = run.result(5000);
        assertEquals(TestCaseResult.TCR_PASSED.code, result.getInt("status"));
        assertTrue(result.toString(), result.toString().contains(v.conditionOptions[2]));

        run = new DiagnosticsPc().run(DeviceType.TS_CONDITION, TestCaseType.TC_WDI, null);
        WDITestActivity w = run.screen(WDITestActivity.class);
        w.findViewById(R.id.btn_image_failure).performClick();
        result = run.result(5000);
        assertEquals(TestCaseResult.TCR_FAILURE.code, result.getInt("status"));
        assertEquals(ErrorCode.TI_WDI_INDICATOR_TRIGGERED.value, result.getJSONArray("issues").getJSONObject(0).getInt("issue_id"));
    }

    /** Items left unticked in the sales box are reported as issues; ticking twice unticks. */
    @Test
    public void salesBoxReportsTheItemsNotTicked() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CONDITION, TestCaseType.TC_SALES_BOX_CONTENT, null);
        SalesBoxContentTestActivity s = run.screen(SalesBoxContentTestActivity.class);
        s.line1Layout.performClick();
        s.line2Layout.performClick();
        s.line3Layout.performClick();
        s.line4Layout.performClick();
        s.line4Layout.performClick();
        s.findViewById(R.id.btn_image_pass).performClick();
        JSONObject result = run.result(5000);
        String issues = result.getJSONArray("issues").toString();
        assertEquals(issues, 2, result.getJSONArray("issues").length());
        assertTrue(issues.contains("\"issue_id\":" + ErrorCode.TI_SALES_BOX_SIM_TOOL.value));
        assertTrue(issues.contains("\"issue_id\":" + ErrorCode.TI_SALES_BOX_GUIDES.value));
    }
}
