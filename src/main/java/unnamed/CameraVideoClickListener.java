/*
 * Handles clicks for the buttons of the camera video test screen, with one class serving every
 * button and the action code given at construction choosing the behaviour: 0 retry, 1 fail, 2
 * pass, 3 close help, 4 open help and any other value play. Every branch works on the activity
 * passed in, reading its testPhase, videoFile, isFrontCamera, finishRequested and binding fields
 * and calling its methods to switch views or report a result. The fail and pass branches end the
 * test case with the user named as the result source.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class CameraVideoClickListener implements View.OnClickListener {
   public final int action;
   public final CameraVideoTestActivity activity;

   public CameraVideoClickListener(CameraVideoTestActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      ResultSource source = ResultSource.USER;
      ResultType fileType = ResultType.EXTERNAL_FILE;
      boolean paused = true;
      DiagnosticAction resultInquiry = DiagnosticAction.RESULT_INQUIRY;
      CameraVideoTestActivity activity = this.activity;
      switch(action) {
      case 0: {
         int defaultIndex = CameraVideoTestActivity.DEFAULT_INDEX;
         TestLog.debug("CameraVideoTestActivity", "setupResultButtonLayout()", "User clicked on the retry button.");
         // Retry only takes effect in the RESULT_INQUIRY phase; in any other phase the click is
         // logged and ignored.
         if(activity.testPhase == resultInquiry) {
            activity.showRecordView();
         }
         break;
      }
      case 1: {
         int defaultIndex = CameraVideoTestActivity.DEFAULT_INDEX;
         TestLog.warn("CameraVideoTestActivity", "setupResultButtonLayout()", "User clicked on the fail button.");
         ErrorCode errorCode;
         // The issue code follows the camera under test, front or rear.
         if(activity.isFrontCamera) {
            errorCode = ErrorCode.TI_FRONT_CAMERA_BROKEN;
         } else {
            errorCode = ErrorCode.TI_REAR_CAMERA_BROKEN;
         }

         File videoFile = activity.videoFile;
         // With a recorded file the issue carries the video as an external-file attachment;
         // without one it carries a JSON note naming the call site and a null file, so the issue
         // is created either way.
         if(videoFile != null) {
            TestCaseData.Companion.getClass();
            activity.createIssue(errorCode, Severity.MAJOR, AttachmentFactory.createAttachment(activity, fileType, videoFile));
         } else {
            JSONObject details = new JSONObject();

            try {
               details.put("method_call", "failureButton.setOnClickListener");
               details.put("description", "null File");
            } catch (JSONException e) {
               // The keys are constant, so this cannot fail
            }

            TestCaseData.Companion.getClass();
            activity.createIssue(errorCode, Severity.MAJOR, AttachmentFactory.createFromJson(ResultType.RESULT_JSON, details));
         }

         // Finishing follows issue creation, with the user named as the result source.
         activity.finishTestCase(TestCaseResult.TCR_FAILURE, source);
         break;
      }
      case 2: {
         int defaultIndex = CameraVideoTestActivity.DEFAULT_INDEX;
         TestLog.debug("CameraVideoTestActivity", "setupResultButtonLayout()", "User clicked on the pass button.");
         // The video file is sent as an external-file result before the pass is recorded.
         activity.sendResultObject(fileType, activity.videoFile);
         activity.finishTestCase(TestCaseResult.TCR_PASSED, source);
         break;
      }
      case 3: {
         int defaultIndex = CameraVideoTestActivity.DEFAULT_INDEX;
         activity.hideHelpView(false);
         // After help closes, the system bars go back to the phase's: hidden in the RECORD phase,
         // shown in every other phase.
         if(activity.testPhase == DiagnosticAction.RECORD) {
            paused = false;
         }

         // For example, in RESULT_INQUIRY paused stays true and setSystemBarsHidden(false) runs.
         activity.setSystemBarsHidden(!paused);
         break;
      }
      case 4: {
         int defaultIndex = CameraVideoTestActivity.DEFAULT_INDEX;
         TestLog.debug("CameraVideoTestActivity", "setupListeners()", "User clicked on the help button.");
         // -1 is MATCH_PARENT, so the help view fills both dimensions.
         ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
         View content = activity.findViewById(android.R.id.content);
         // Inflating against the content view gives the help view parent layout params without
         // attaching it; it is then added to the coordinator layout instead.
         View helpView = activity.getLayoutInflater().inflate(R.layout.help_layout, (ViewGroup)content, false);
         helpView.setLayoutParams(params);
         CameraVideoBinding binding = activity.binding;
         // With no binding the help view cannot be placed, so the click ends in an exception.
         if(binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
         }

         binding.coordinatorLayout.addView(helpView);
         activity.setHelpView(helpView);
         // The system bars show while help is on screen; action 3 restores the phase's.
         activity.setSystemBarsHidden(false);
         break;
      }
      default: {
         int defaultIndex = CameraVideoTestActivity.DEFAULT_INDEX;
         TestLog.debug("CameraVideoTestActivity", "setupListeners()", "User clicked on the play button.");
         // Play is ignored once a result was chosen or outside the RESULT_INQUIRY phase.
         if(!activity.finishRequested && activity.testPhase == resultInquiry) {
            activity.showVideoView();
         }
      }
      }

   }
}
