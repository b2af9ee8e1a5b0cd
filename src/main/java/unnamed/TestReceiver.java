/*
 * One BroadcastReceiver class serves many unrelated screens and tests. receiverKind, fixed at
 * construction, picks the branch in onReceive, and target is the object that branch drives. Each
 * branch casts target to the type it expects, so a kind paired with the wrong target fails with
 * ClassCastException. Most branches first check the intent action and an int extra. They then
 * update the target's fields and call its methods, or release a latch or monitor another thread
 * waits on.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

import com.syneto.diagnosticsservice.ui.HeadsetTestActivity;
import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;
import com.syneto.diagnosticsservice.ui.NfcTestActivity;
import com.syneto.diagnosticsservice.ui.PhoneSpeakerTestActivity;
import com.syneto.diagnosticsservice.ui.RecordAndPlayTestActivity;
import com.syneto.diagnosticsservice.ui.SpeakerTestActivity;
import com.syneto.diagnosticsservice.ui.WirelessChargerTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.PiceaPreferencesUI;
import com.syneto.piceaconnector.wifihotspotutils.IWifiApStateObserver;

import java.util.concurrent.CountDownLatch;

public final class TestReceiver extends BroadcastReceiver {
   public final int receiverKind;
   /**
    * May be null only with kind 19, which is the only branch that checks target for null.
    */
   public Object target;

   /**
    * Kind 19 is the SMS-sent branch, which tolerates the null target this constructor leaves.
    */
   public TestReceiver() {
      super();
      this.receiverKind = 19;
   }

   // The flag only distinguishes this constructor from the (Object, int) one.
   public TestReceiver(int receiverKind, Object target, boolean flag) {
      super();
      this.receiverKind = receiverKind;
      this.target = target;
   }

   /**
    * Same result as the three-argument constructor, with the arguments in a different order.
    */
   public TestReceiver(Object target, int receiverKind) {
      super();
      this.receiverKind = receiverKind;
      this.target = target;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Any kind without its own branch falls through to the wireless-charger branch in default.
      switch(this.receiverKind) {
      case 1: {
         BaseActivity owner = (BaseActivity)this.target;
         if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action != null) {
               if (action.equals("com.syneto.piceaconnector.enterprise.PICEA_NOTIFICATION")) {
                  // The "type" extra indexes NotificationType.types and defaults to 0. A missing
                  // title or an unmatched type throws NullPointerException out of onReceive. The
                  // "fade" extra defaults to true.
                  NotificationType type = (NotificationType)NotificationType.types.get(intent.getIntExtra("type", 0));
                  String title = intent.getStringExtra("title");
                  String message = intent.getStringExtra("message");
                  boolean autoDismiss = intent.getBooleanExtra("fade", true);
                  if (title == null || type == null) {
                     throw new NullPointerException();
                  }

                  owner.runOnUiThread(new NotificationRunnable(owner, type, title, message, autoDismiss));
               } else if (action.equals("com.syneto.piceaconnector.enterprise.BRANDING_RECEIVED_NOTIFICATION")) {
                  // The static flag is set before recreate(), so the rebuilt activity can already
                  // see it.
                  BaseActivity.brandingReceived = true;
                  owner.recreate();
               }
            }
         }
         break;
      }
      case 2: {
         BatteryStressTest stressTest = (BatteryStressTest)this.target;
         // The action text is cleared on every broadcast and set again only when one of the
         // problem conditions below holds.
         stressTest.actionText = null;
         if (stressTest.initialized) {
            // Any non-zero "plugged" value counts as charging.
            boolean charging = intent.getIntExtra("plugged", 0) != 0;
            int level = intent.getIntExtra("level", 0);
            stressTest.batteryStatus = charging ? "Charging" : "Discharging";
            // Blocks when a charger is connected and not allowed, or when nothing is running and
            // the level is below the threshold. For example, with threshold 30, level 25 and no
            // charger, the low-battery text is built from 30 and 25. The charger text wins when
            // both conditions hold.
            if (charging && !BatteryStressTest.ALLOW_CHARGER || !stressTest.analyzeOngoing && !stressTest.testOngoing && level < stressTest.batteryThreshold) {
               stressTest.actionText = charging && !BatteryStressTest.ALLOW_CHARGER
                     ? context.getString(R.string.tc_battery_stress_charger_connected)
                     : context.getString(R.string.tc_battery_stress_battery_low, Integer.valueOf(stressTest.batteryThreshold), Integer.valueOf(level));
               stressTest.setActionText();
               CountDownLatch latch = stressTest.chargerLatch;
               // A restart is requested and the worker interrupted only if no thread is still
               // waiting on chargerLatch.
               if (latch == null || latch.getCount() <= 0L) {
                  stressTest.restartRequested = true;
                  Thread workerThread = stressTest.testThread;
                  if (workerThread != null) {
                     workerThread.interrupt();
                  }
               }
            } else {
               CountDownLatch latch = stressTest.chargerLatch;
               // When conditions are fine, a pending charger latch is released once and dropped.
               // Otherwise a pending analysis is released as soon as the level moves away from its
               // start, for example from 80 to 79. A start level of 0 means no analysis is
               // waiting.
               if (latch != null && latch.getCount() > 0L) {
                  stressTest.chargerLatch.countDown();
                  stressTest.chargerLatch = null;
               } else {
                  int startLevel = stressTest.analyzeStartLevel;
                  if (startLevel != 0 && startLevel != level) {
                     CountDownLatch levelLatch = stressTest.analyzeLatch;
                     if (levelLatch != null && levelLatch.getCount() > 0L) {
                        levelLatch.countDown();
                        stressTest.analyzeLatch = null;
                        stressTest.analyzeStartLevel = 0;
                     }
                  }
               }
            }
         }
         break;
      }
      case 3: {
         if (intent.getAction() != null && Intrinsics.areEqual(intent.getAction(), "android.bluetooth.device.action.FOUND")) {
            ((ChangeCallback)this.target).call();
         }
         break;
      }
      case 4: {
         SwitchCallback callback = (SwitchCallback)this.target;
         if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.bluetooth.adapter.action.STATE_CHANGED")) {
            int adapterState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
            // Only 10 and 12 reach the callback. Other values, including the Integer.MIN_VALUE
            // default for a missing extra, are ignored.
            switch(adapterState) {
            case 10:
               Logger2.info("BluetoothReceiver", "Bluetooth is OFF");
               callback.invoke(Boolean.FALSE);
               break;
            case 12:
               Logger2.info("BluetoothReceiver", "Bluetooth is ON");
               callback.invoke(Boolean.TRUE);
            }
         }
         break;
      }
      case 5: {
         if (Intrinsics.areEqual(intent.getAction(), "android.location.PROVIDERS_CHANGED")) {
            ((ChangeCallback)this.target).call();
         }
         break;
      }
      case 9: {
         if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.location.PROVIDERS_CHANGED")) {
            // A null context or a missing location service throws NullPointerException.
            Object locationService = context != null ? context.getSystemService("location") : null;
            if (locationService == null) {
               throw new NullPointerException();
            }

            if (((LocationManager)locationService).isProviderEnabled("gps")) {
               Logger2.debug("GpsStatusReceiver", "onReceive", "GPS is enabled");
               GpsTestCase gpsTest = (GpsTestCase)this.target;
               // The flag makes only the first enabling broadcast update the screen. Nothing in
               // this branch resets it when GPS goes off.
               if (!gpsTest.gpsProviderEnabled) {
                  gpsTest.gpsProviderEnabled = true;
                  TestBaseActivity activity = gpsTest.activity;
                  if (activity != null) {
                     activity.setCurrentInstructions(gpsTest.context.getString(R.string.tc_gps_test_ongoing));
                  }

                  activity = gpsTest.activity;
                  if (activity != null) {
                     activity.setResultSpace(0);
                  }

                  // The test starts only when no message is pending.
                  if (gpsTest.pendingMessage.length() == 0) {
                     gpsTest.startTest();
                  }
               }
            }
         }
         break;
      }
      case 10: {
         BaseTestCase headsetTest = (HardwarePortTestCase)this.target;
         String action = intent.getAction();
         // Only a plug-in (state 1) passes the test. Unplugging is ignored.
         if (action != null && (action.equals("android.intent.action.HEADSET_PLUG") && intent.getIntExtra("state", -1) == 1)) {
            TestCaseResult result = TestCaseResult.TCR_PASSED;
            String resultText = context.getString(R.string.test_case_result_general_TCR_PASSED, headsetTest.argument);
            headsetTest.testCaseFinished2(result, resultText, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");

            // The receiver unregisters itself after the pass, so only one pass is reported. If it
            // is already unregistered, the IllegalArgumentException is logged instead of
            // propagating.
            try {
               context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
               Logger2.error(headsetTest.logTag, "onDestroy()", "Failed to unregister receiver: " + e);
            }
         }
         break;
      }
      case 11: {
         HeadsetTestActivity activity = (HeadsetTestActivity)this.target;
         // Once the activity has requested finishing, headset events are ignored.
         if (!activity.finishRequested && intent.getAction() != null && Intrinsics.areEqual(intent.getAction(), "android.intent.action.HEADSET_PLUG")) {
            int state = intent.getIntExtra("state", -1);
            int hasMic = intent.getIntExtra("microphone", -1);
            String headsetName = intent.getStringExtra("name");
            // Any state other than 0, including the -1 default for a missing extra, marks the test
            // as running.
            activity.testRunning = state != 0;
            switch(state) {
            case 0:
               Logger2.debug(activity.logTag, "onReceive()", "Headset disconnected");
               activity.testHeadsetConnection();
               break;
            case 1:
               DebugLog2.log("Headset connected (", headsetName, ")", activity.logTag, "onReceive()");
               // A plug-in advances the phase only while the test is in the CONNECTION phase. The
               // microphone extra is only logged.
               if (activity.testPhase == HwTestComponent.CONNECTION) {
                  activity.nextTestPhase();
               }

               String logTag = activity.logTag;
               if (hasMic == 1) {
                  Logger2.debug(logTag, "onReceive()", "Contains microphone");
               } else {
                  Logger2.debug(logTag, "onReceive()", "No microphone");
               }
            }
         }
         break;
      }
      case 12: {
         MicrophoneTestActivity activity = (MicrophoneTestActivity)this.target;
         if (intent.getAction() == null || !Intrinsics.areEqual(intent.getAction(), "android.intent.action.HEADSET_PLUG")) {
            break;
         }

         // States 0 and 1 set headsetConnected and redraw the view. Any other value changes
         // nothing.
         switch(intent.getIntExtra("state", -1)) {
         case 0:
            Logger2.debug("MicrophoneTestActivity", "onReceive()", "HeadsetReceiver: onReceive: Headset not connected");
            activity.headsetConnected = false;
            activity.setView();
            break;
         case 1:
            Logger2.debug("MicrophoneTestActivity", "onReceive()", "HeadsetReceiver: onReceive: Headset is connected");
            activity.headsetConnected = true;
            activity.setView();
         }
         break;
      }
      case 13: {
         NfcTestActivity activity = (NfcTestActivity)this.target;
         String logTag = activity.logTag;
         String action = intent.getAction();
         if (action == null || !action.equals("android.nfc.action.ADAPTER_STATE_CHANGED")) {
            break;
         }

         // 2 and 3 show NFC enabled, and 1 and 4 show it disabled. A missing extra defaults to 1,
         // so it shows disabled.
         switch(intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", 1)) {
         case 2:
         case 3:
            Logger2.info(logTag, "STATE_TURNING_ON");
            activity.showNfcEnabled();
            break;
         case 1:
         case 4:
            Logger2.info(logTag, "STATE_TURNING_OFF");
            activity.showNfcDisabled();
            break;
         default:
            break;
         }
         break;
      }
      case 16: {
         PhoneSpeakerTestActivity activity = (PhoneSpeakerTestActivity)this.target;
         String logTag = activity.logTag;
         if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.HEADSET_PLUG")) {
            // Plugging in locks the volume keys, pauses playback and warns. Unplugging unlocks the
            // keys and checks the volume again.
            switch(intent.getIntExtra("state", -1)) {
            case 0:
               Logger2.debug(logTag, "onReceive()", "HeadsetReceiver: onReceive: Headset not connected");
               activity.volumeKeysLocked = false;
               activity.checkCurrentVolume();
               break;
            case 1:
               Logger2.debug(logTag, "onReceive()", "HeadsetReceiver: onReceive: Headset is connected");
               activity.volumeKeysLocked = true;
               activity.pausePlayback();
               activity.displayHeadsetWarning();
               break;
            default:
               Logger2.debug(logTag, "onReceive()", "HeadsetReceiver: onReceive: switch statement default statement");
            }
         }
         break;
      }
      case 17: {
         // No action is checked here, so any broadcast triggers this. The static references are
         // cleared first, then the screen finishes and relaunches with its own intent.
         PiceaPreferencesUI.instance = null;
         PiceaPreferencesUI.preferenceManager = null;
         PiceaPreferencesUI preferencesUi = (PiceaPreferencesUI)this.target;
         preferencesUi.finish();
         preferencesUi.startActivity(preferencesUi.getIntent());
         break;
      }
      case 18: {
         RecordAndPlayTestActivity activity = (RecordAndPlayTestActivity)this.target;
         String logTag = activity.logTag;
         if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.HEADSET_PLUG")) {
            // Unplugging redraws the instructions for the current stage. Plugging in only records
            // the headset and warns.
            switch(intent.getIntExtra("state", -1)) {
            case 0:
               Logger2.debug(logTag, "onReceive()", "HeadsetReceiver: onReceive: Headset not connected");
               activity.wiredHeadsetConnected = false;
               activity.displayInstructionsForStage(activity.stage);
               break;
            case 1:
               Logger2.debug(logTag, "onReceive()", "HeadsetReceiver: onReceive: Headset is connected");
               activity.wiredHeadsetConnected = true;
               activity.displayHeadsetWarning();
               break;
            default:
               Logger2.debug(logTag, "onReceive()", "HeadsetReceiver: onReceive: switch statement default statement");
            }
         }
         break;
      }
      case 19: {
         if (Intrinsics.areEqual(intent.getAction(), "com.syneto.piceaconnector.SMS_SENT")) {
            SmsMmsProvider smsMmsProvider = (SmsMmsProvider)this.target;
            if (smsMmsProvider != null) {
               // The result code is read but not used.
               getResultCode();
               // notify() must be called while holding the provider's monitor; otherwise Java
               // throws IllegalMonitorStateException. It wakes one thread waiting on that monitor.
               synchronized(smsMmsProvider) {
                  smsMmsProvider.notify();
               }
            }
         }
         break;
      }
      case 20: {
         SpeakerTestActivity activity = (SpeakerTestActivity)this.target;
         String logTag = activity.logTag;
         if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.HEADSET_PLUG")) {
            // Same handling as the phone-speaker branch, using the mbVolumeKeysLocked field. Other
            // states are not logged.
            switch(intent.getIntExtra("state", -1)) {
            case 0:
               Logger2.debug(logTag, "onReceive()", "HeadsetReceiver: onReceive: Headset not connected");
               activity.mbVolumeKeysLocked = false;
               activity.checkCurrentVolume();
               break;
            case 1:
               Logger2.debug(logTag, "onReceive()", "HeadsetReceiver: onReceive: Headset is connected");
               activity.mbVolumeKeysLocked = true;
               activity.pausePlayback();
               activity.displayHeadsetWarning();
            }
         }
         break;
      }
      case 21: {
         int wifiState = intent.getIntExtra("wifi_state", 4);
         // Hotspot states may arrive offset by 10; strip the offset.
         int apState = wifiState >= 10 ? wifiState - 10 : wifiState;
         ((IWifiApStateObserver)this.target).onWifiApStateChanged(apState);
         break;
      }
      default: {
         // A missing "plugged" extra gives -1, which falls into the instructions case below.
         int status = intent.getIntExtra("plugged", -1);
         WirelessChargerTestActivity activity = (WirelessChargerTestActivity)this.target;
         if (!activity.finishRequested) {
            // A wireless status of 4 passes the test only after receiverRegistered has been set by
            // an earlier unplugged status. Setting finishRequested then stops all later handling.
            if (activity.receiverRegistered && status == 4) {
               activity.finishRequested = true;
               activity.showTestResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
            } else if (status != 2 && status != 1) {
               if (status != 4) {
                  activity.setTestCaseInstructions2(activity.getString(R.string.tc_wireless_charger_instructions));
                  activity.showInstructions(activity.getString(R.string.action_fail_if_component_malfunction));
                  activity.receiverRegistered = true;
               }
            } else {
               activity.setTestCaseInstructions2(activity.getString(R.string.tc_wireless_charger_instructions_disconnect));
               activity.showInstructions(activity.getString(R.string.action_disconnect_usb_cable));
               activity.receiverRegistered = false;
            }
         }
      }
      }

   }
}
