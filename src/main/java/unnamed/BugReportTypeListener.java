/*
 * Turns the checked button of the bug-type radio group into a report-type label and stores it on
 * the share-log activity as reportType.
 */
package unnamed;

import android.widget.RadioGroup;

import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;

// Bug Report type options listener for Radio button group (bug type)
public final class BugReportTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final ShareLogActivity shareLogActivity;

    public BugReportTypeListener(ShareLogActivity shareLogActivity) {
        this.shareLogActivity = shareLogActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        // An id that matches none of the four buttons leaves the label empty, the same as the
        // plain bug button.
        String bugTypeString = "";

        if (id == R.id.bug_radio_button) {
            bugTypeString = "";
        }

        if (id == R.id.ui_improvement_radio_button) {
            bugTypeString = "UI improvement";
        }
        if (id == R.id.crash_radio_button) {
            bugTypeString = "Crash";
        }
        if (id == R.id.incorrect_device_identification_radio_button) {
            bugTypeString = "Incorrect device identification";
        }
        // Overwrites any earlier choice, so only the latest check counts.
        shareLogActivity.reportType = bugTypeString;
    }
}
