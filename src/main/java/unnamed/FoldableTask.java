/*
 * Runs one of several actions on a FoldableWarningController, chosen by the task id given at
 * construction, so one class can be posted for teardown, fold-state checks, unregistering and
 * starting a run. Ids 1, 4 and any id other than 0, 2 and 3 only re-evaluate the fold state. The
 * start path (id 3) registers the controller as pending with the DeviceMonitor from getInstance,
 * prunes old checkpoints from the controller's preferences, and loads the one for the current key.
 * It then replays that checkpoint's stored case results to the operation, and only after that
 * attaches activity tracking, an orientation listener for display sets and the retry runnable. Id
 * 2 undoes that registration, and id 0 stops the running case and shuts the controller down.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.OrientationEventListener;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.syneto.piceaconnector.enterprise.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FoldableTask implements Runnable {
   public final int taskId;
   public final FoldableWarningController owner;

   public FoldableTask(FoldableWarningController owner, int taskId) {
      this.taskId = taskId;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int taskId = this.taskId;
      // Stays null as the logged firstDisplay value when no checkpoint was loaded.
      Integer noDisplay = null;
      switch(taskId) {
      case 0: {
         FoldableWarningController controller = this.owner;
         // The dialog is dismissed and the running case stopped before the reference is cleared,
         // so shutdown runs with currentTestCase already null.
         controller.dismissDialog();
         BaseTestCase testCase = controller.currentTestCase;
         if (testCase != null) {
            testCase.stopTestCase();
         }

         controller.currentTestCase = null;
         controller.shutdown();
         return;
      }
      case 1:
      case 4:
         this.owner.evaluateFoldState();
         return;
      case 2: {
         FoldableWarningController controller = this.owner;
         OrientationEventListener listener = controller.orientationListener;
         if (listener != null) {
            listener.disable();
         }

         controller.orientationListener = null;
         controller.dismissDialog();
         // Monitor bookkeeping is removed only on API 30 (R) and above; on older versions only the
         // listener and dialog are cleared.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DeviceMonitor monitor = DeviceMonitor.getInstance();
            monitor.controllers.remove(controller);
            DeviceMonitor pendingMonitor = DeviceMonitor.getInstance();
            pendingMonitor.pendingControllers.remove(controller);
            // Called once, after the controller has been taken out of both lists.
            pendingMonitor.notifyChanged();
         }
         return;
      }
      case 3: {
         FoldableWarningController controller = this.owner;
         // A controller that is already destroyed, stopped or finished is not started, and nothing
         // is registered, pruned or restored.
         if (controller.destroyed || controller.stopped || controller.finished) {
            return;
         }

         DeviceMonitor monitor = DeviceMonitor.getInstance();
         monitor.pendingControllers.add(controller);
         monitor.refreshState();
         monitor.notifyChanged();
         ArrayList stateCodes = controller.getStateCodes();
         TestSetOptions options = controller.options;
         String optionsJson = options != null ? JsonUtil.gson.toJson(options) : "null";
         String joinedCodes = CollectionUtil.join(stateCodes, ",", null, null, null, 62);
         HashCode fingerprint = Hashing.sha256().hashString(optionsJson, StandardCharsets.UTF_8);
         // Ties a checkpoint to this exact set of state codes and options: the joined codes, a
         // colon, then the 64-hex-digit SHA-256 of the options JSON (of the text "null" when
         // options is null), so a change to either makes older checkpoints fail the key check
         // below.
         String stateKey = new StringBuilder(joinedCodes).append(":").append(fingerprint).toString();
         // Checkpoints older than 30 days are discarded
         long cutoff = System.currentTimeMillis() - 2592000000L;
         Map<String, ?> all = controller.getPrefs().getAll();
         ArrayList savedEntries = new ArrayList<>();

         for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            Pair2 pair;
            // The current set's own key is left out of the list, so the pruning below can never
            // remove the checkpoint about to be loaded.
            if (Objects2.equalsNullSafe(key, (String) controller.prefsKey.getValue())) {
               pair = null;
            } else {
               long timestamp = 0L;
               // A value that is not a string, not valid JSON or parses to null leaves timestamp
               // at 0, which is below any cutoff, so such entries are always removed.
               try {
                  timestamp = JsonUtil.fromJson(Checkpoint.class, (String) value).timestamp;
               } catch (Exception e) {
               }

               Long boxedTimestamp = timestamp;
               pair = new Pair2(key, boxedTimestamp);
            }

            if (pair != null) {
               savedEntries.add(pair);
            }
         }

         // Newest first.
         Iterable sorted = CollectionUtil.sortedWith(savedEntries, (a, b) -> Long.compare((Long) ((Pair2) b).second, (Long) ((Pair2) a).second));
         SharedPreferences.Editor editor = controller.getPrefs().edit();
         int caseIndex = 0;
         int index = 0;

         // Example: with 40 other entries sorted newest first, indexes 31 to 39 are removed
         // whatever their age, and any of indexes 0 to 30 older than the cutoff are removed as
         // well.
         for (Object item : sorted) {
            int next = index + 1;
            if (index < 0) {
               ListUtil.throwOverflow();
               throw null;
            }

            Pair2 pair = (Pair2) item;
            String key = (String) pair.first;
            long timestamp = ((Number) pair.second).longValue();
            // Only the 31 most recent checkpoints are kept
            if (index >= 31 || timestamp < cutoff) {
               editor.remove(key);
            }

            index = next;
         }

         editor.apply();
         String savedJson = controller.getPrefs().getString((String) controller.prefsKey.getValue(), null);
         int otherDisplay = 1;
         int untested = -1;
         Checkpoint checkpoint;
         if (savedJson != null) {
            try {
               checkpoint = JsonUtil.fromJson(Checkpoint.class, savedJson);
               // A stored checkpoint is kept only if its trimmed key matches and its state is -1,
               // 0 or 1; parse errors are logged and treated like no checkpoint.
               if (checkpoint == null
                     || !checkpoint.stateKey.trim().equals(stateKey.trim())
                     || !ListUtil.asList(new Integer[]{-1, 0, 1}).contains(checkpoint.state)) {
                  checkpoint = null;
               }
            } catch (Exception e) {
               Logger2.error(controller.testSetName + " " + controller.testSetId, "restoreFoldableRun", "Invalid checkpoint", e);
               checkpoint = null;
            }
         } else {
            checkpoint = null;
         }

         controller.checkpoint = checkpoint;
         String logTag = controller.testSetName + " " + controller.testSetId;
         CameraSession session = controller.caseQueue;
         String operationName = String.valueOf(session.getOperationId());
         DiagnosticsSession diagnosticsSession = controller.storage;
         String sessionId = diagnosticsSession.getSessionId();
         DeviceType deviceType = controller.testSetType;
         int setCode = deviceType.id;
         // True whenever any JSON was stored, even if it was rejected, so the log can show
         // checkpointFound=true with restoredCases=0 and firstDisplay=null.
         boolean checkpointFound = savedJson != null;
         Checkpoint loaded = controller.checkpoint;
         int restoredCases = loaded != null ? loaded.cases.size() : 0;
         Checkpoint loadedAgain = controller.checkpoint;
         Integer firstDisplay = loadedAgain != null ? Integer.valueOf(loadedAgain.state) : noDisplay;
         Logger2.debug(logTag, "restoreFoldableRun",
               DebugLog.concat("operation=", operationName, ", session=", sessionId, ", set=").append(setCode)
               .append(", checkpointFound=").append(checkpointFound).append(", restoredCases=").append(restoredCases)
               .append(", firstDisplay=").append(firstDisplay).toString());
         Checkpoint current = controller.checkpoint;
         if (current == null) {
            // A fresh checkpoint starts at state 0 for camera sets and at -1 for every other set
            // type.
            current = new Checkpoint(stateKey, controller.testSetType == DeviceType.TS_CAMERA ? 0 : untested);
            controller.checkpoint = current;
         }

         // Only a checkpoint that already holds cases is flagged dirty; an empty one keeps its
         // flag as it was.
         if (!current.cases.isEmpty()) {
            controller.checkpoint.dirty = true;
         }

         // The set starts as startTestSet starts it, without taking a case: the pass picks them.
         controller.caseQueue.pendingCases.addAll(controller.selectedCases);
         // Called after the selected cases are queued, so the started set already has its pending
         // cases.
         controller.testSetStarted();
         Checkpoint restored = controller.checkpoint;
         if (restored != null) {
            LinkedHashMap cases = restored.cases;
            // Picks the display to pair with the checkpoint's one: state 0 pairs with 1, while
            // state 1 or -1 pairs with 0.
            if (restored.state != 0) {
               otherDisplay = 0;
            }

            ArrayList codes = controller.getStateCodes();
            int size = codes.size();
            // Walks the codes in getStateCodes order and stops at the first one reached after the
            // controller is stopped.
            while (caseIndex < size) {
               Object code = codes.get(caseIndex);
               caseIndex++;
               int stateCode = ((Number) code).intValue();
               if (controller.stopped) {
                  break;
               }

               // Results are keyed by caseKey(code, display); a code with no entry for the
               // checkpoint's display is skipped and reports nothing.
               CaseEntry entry = (CaseEntry) cases.get(Checkpoint.caseKey(stateCode, restored.state));
               if (entry == null) {
                  continue;
               }

               String json = entry.json;
               CaseEntry otherEntry = (CaseEntry) cases.get(Checkpoint.caseKey(stateCode, otherDisplay));
               TestCaseStatus status;
               // Codes outside getFilteredCodes report the first display's result alone; codes
               // inside need results from both displays and are merged.
               if (!controller.getFilteredCodes().contains(stateCode)) {
                  status = FoldableWarningController.parseStatus(entry);
               } else {
                  if (otherEntry == null) {
                     // Only one display was tested; report an early failure if the case stops on failure
                     TestCaseStatus partial = FoldableWarningController.parseStatus(entry);
                     if (partial.getStopOnFailure() && partial.statusType == TestCaseResult.TCR_FAILURE) {
                        DiagnosticsOperation operation = controller.operation;
                        if (operation != null) {
                           operation.onResult(CompatHelpers.buildFailureResult(partial,
                                 JsonUtil.fromJson(CaseData.class, json), controller.getPostfix(restored.state)));
                        }
                     }
                     // A half-tested case is never put into caseResults, and one that passed or
                     // does not stop on failure reports nothing at all.
                     continue;
                  }

                  TestCaseStatus firstStatus = FoldableWarningController.parseStatus(entry);
                  CaseData firstData = JsonUtil.fromJson(CaseData.class, json);
                  TestCaseStatus secondStatus = FoldableWarningController.parseStatus(otherEntry);
                  CaseData secondData = JsonUtil.fromJson(CaseData.class, otherEntry.json);
                  String firstPostfix = controller.getPostfix(restored.state);
                  String secondPostfix = controller.getPostfix(otherDisplay);
                  String successPostfix = controller.context.getString(R.string.foldable_success_postfix);
                  // Merges both displays' statuses and data, labelling each side with its display
                  // postfix and using the success postfix resource.
                  status = CompatHelpers.mergeResults(firstStatus, firstData, secondStatus, secondData, firstPostfix, secondPostfix, successPostfix);
               }

               // Keyed by case id, so a later code with the same case id overwrites the earlier
               // status.
               controller.caseResults.put(status.caseIdType, status.statusType);
               DiagnosticsOperation operation = controller.operation;
               if (operation != null) {
                  operation.onResult(status);
               }
            }
         }

         // Rechecked after the replay, so a controller that stopped or finished meanwhile is
         // neither registered nor given listeners.
         if (!controller.destroyed && !controller.stopped && !controller.finished) {
            Activity activity = DeviceMonitor.getInstance().currentActivity;
            if (activity != null) {
               DeviceMonitor activityMonitor = DeviceMonitor.getInstance();
               Application application = activity.getApplication();
               // Lifecycle callbacks are registered only while the monitor has no application yet,
               // so they are added once, not on every start.
               if (activityMonitor.application == null) {
                  activityMonitor.application = application;
                  application.registerActivityLifecycleCallbacks(new ActivityTracker(activityMonitor));
               }

               activityMonitor.attach(activity);
            }

            DeviceMonitor registry = DeviceMonitor.getInstance();
            registry.controllers.add(controller);
            if (controller.testSetType == DeviceType.TS_DISPLAY) {
               Context applicationContext = controller.context.getApplicationContext();
               FoldOrientationListener orientationListener = new FoldOrientationListener(controller, applicationContext);
               // Enabled only when the sensor can report orientation, but stored either way so id
               // 2 can disable and clear it.
               if (orientationListener.canDetectOrientation()) {
                  orientationListener.enable();
               }

               controller.orientationListener = orientationListener;
            }

            // Posted last, once registration and any orientation listener are in place.
            controller.mainHandler.post(controller.retryRunnable);
         }
         return;
      }
      default:
         this.owner.evaluateFoldState();
      }

   }
}
