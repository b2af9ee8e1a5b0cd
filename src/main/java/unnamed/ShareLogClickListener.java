/*
 * Handles a dialog button for the report screen: action id 0 validates the report form and starts
 * an upload, and any other id closes the screen. Validation checks the title, the correct device
 * model, the description and then the email, and the first failure shows a dialog and returns
 * without uploading. On success the fields are joined into a report text, a progress bar is shown,
 * and an upload task is launched on the IO dispatcher in the view model's scope, so the click
 * returns at once.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.ProgressBar;

import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;

import java.io.File;
import java.util.regex.Pattern;

import androidx.lifecycle.ViewModelKt;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ShareLogClickListener implements DialogInterface.OnClickListener {

    /**
     * Only 0 takes the upload path; the dialog and button index passed to onClick are never
     * consulted.
     */
    public final int actionId;
    public final ShareLogActivity activity;

    public ShareLogClickListener(ShareLogActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.actionId;

        // 0: validate and upload the report; otherwise close the screen
        switch (i) {
            case 0:
                ShareLogActivity activity = this.activity;

                CharSequence charSequence = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo());

                // Build description sent with the report; only the application label is read at
                // run time, and the rest is a fixed literal.
                String applicationVersion = "Application name: " + charSequence
                        + " (enterpriseGeneric release), Application Version: 2026.10.1 (57411)";

                ShareLogBinding binding = activity.binding;

                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    // throw null ends the branch with a NullPointerException should the helper
                    // return.
                    throw null;
                }

                Editable emailEditables = binding.emailEditText.getText();
                // A null Editable becomes the text "null", which later fails the email check just
                // like an empty field.
                String emailAddress = String.valueOf(emailEditables);

                String bugType = activity.reportType;

                String title;

                // Incorrect-device reports use a fixed title and skip the length check; otherwise
                // a title under 10 characters, such as "Crash" with 5, shows a dialog and stops.
                if (activity.wrongDeviceModelReport) {
                    title = "ExampleScan Identified device model Incorrectly";
                } else {
                    ShareLogBinding titleBinding = activity.binding;

                    if (titleBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    Editable titleEditables = titleBinding.titleEditText.getText();
                    title = String.valueOf(titleEditables);
                    if (title.length() < 10) {
                        String missingReportTitle = activity.getString(R.string.screen_report_issues_missingReportTitle_title);
                        String missingReportTitleBody = activity.getString(R.string.screen_report_issues_missingReportTitle_body);
                        activity.showReportDialog(missingReportTitle, missingReportTitleBody);
                        return;
                    }
                }

                if (activity.wrongDeviceModelReport) {
                    ShareLogBinding binding1 = activity.binding;
                    if (binding1 != null) {
                        Editable correctDeviceEditables = binding1.deviceModelEditText.getText();
                        // Only an empty or absent device model is rejected; any non-empty text,
                        // even a single space, passes.
                        if (correctDeviceEditables == null || correctDeviceEditables.length() == 0) {
                            String missingCorrectDeviceName = activity.getString(R.string.screen_report_issues_missingCorrectDeviceName_title);
                            String missingCorrectDeviceBody = activity.getString(R.string.screen_report_issues_missingCorrectDeviceName_body);
                            activity.showReportDialog(missingCorrectDeviceName, missingCorrectDeviceBody);
                            return;
                        }
                    } else {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                }

                String userDescription;

                if (activity.wrongDeviceModelReport) {
                    Intent intent = activity.getIntent();
                    // If the extra is missing, concatenation writes "null" into the description
                    // rather than failing.
                    String originalDeviceModel = intent.getStringExtra("ORIGINAL_DEVICE_MODEL");
                    ShareLogBinding binding2 = activity.binding;

                    if (binding2 != null) {
                        Editable correctDeviceEditables = binding2.deviceModelEditText.getText();
                        userDescription = "'" + correctDeviceEditables + "' is incorrectly identified by ExampleScan as '" + originalDeviceModel + "'";
                    } else {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }

                } else {
                    ShareLogBinding detailsBinding = activity.binding;
                    if (detailsBinding != null) {
                        Editable detailsEditables = detailsBinding.detailsEditText.getText();
                        userDescription = String.valueOf(detailsEditables);
                        // Free-form descriptions need at least 70 characters: 69 shows the dialog,
                        // 70 continues.
                        if (userDescription.length() < 70) {
                            String missingReportDetails = activity.getString(R.string.missing_report_details_title);
                            String missingReportBody = activity.getString(R.string.missing_report_details_body);
                            activity.showReportDialog(missingReportDetails, missingReportBody);
                            return;
                        }
                    } else {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                }

                boolean validEmail = false;

                // Email is read first but checked last, so title and description problems are
                // reported before an email problem; matches() requires the whole text to be an
                // address, so trailing spaces fail.
                if (emailAddress.length() != 0) {
                    Pattern emailPattern = Patterns.EMAIL_ADDRESS;

                    if (emailPattern.matcher(emailAddress).matches()) {
                        validEmail = true;
                    }
                }

                if (validEmail) {
                    // trimIndent strips the common leading whitespace and the blank first and last
                    // lines, leaving one "Label: value" line per field.
                    String reportText = StringsKt.trimIndent("\n            Build Version: " + applicationVersion + "\n            Title: " + title + "\n            Email: " + emailAddress + "\n            Bug type: " + bugType + "\n            Description: " + userDescription + "\n        ");
                    File logFile = DebugLog3.logFile;
                    // Shown before the upload starts; nothing in this method hides it again.
                    View progressBar = activity.findViewById(R.id.progress_bar);
                    ((ProgressBar) progressBar).setVisibility(View.VISIBLE);
                    String reportType;

                    // Upload category, kept separate from activity.reportType, which goes into the
                    // report text as the bug type.
                    if (activity.wrongDeviceModelReport) {
                        reportType = "Incorrect device";
                    } else {
                        reportType = "User report";
                    }

                    DataViewModel dataViewModel = (DataViewModel) activity.viewModel.getValue();
                    Logger2.log(DataViewModel.class.getName(), "uploadReport");

                    // The request combines the report text, the log file from the static field and
                    // the category before the coroutine starts.
                    UploadRequest uploadRequest = UploadRequest.uploadReport(activity, reportText, logFile, reportType);

                    // The view model's coroutine scope (closed when the view model is cleared), so
                    // repeated clicks share one scope.
                    CoroutineScope viewModelCoroutineScope = ViewModelKt.getViewModelScope(dataViewModel);

                    // Each click that passes validation launches its own coroutine; the upload
                    // work runs on the IO dispatcher, off the main thread.
                    BuildersKt.launch(viewModelCoroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReportUploadTask(dataViewModel, uploadRequest));
                } else {
                    String missingEmail = activity.getString(R.string.screen_report_issues_invalidEmailAddress_title);
                    String missingEmailBody = activity.getString(R.string.screen_report_issues_invalidEmailAddress_body);
                    activity.showReportDialog(missingEmail, missingEmailBody);
                }

                return;

            default:
                // Any action id other than 0 just finishes the activity.
                ShareLogActivity activity1 = this.activity;
                activity1.finish();
        }

    }
}
