package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Branches moved out of TestReceiver.onReceive: receivers for call handling (6), outgoing calls
 * (7) and the call-log buffer (8), whose target classes exist nowhere, and the one-shot worker
 * receivers (14, 15), and the menu refresh (0), built only by ReceiverMenuHelper, which has no subclass;
 * nothing on a job path constructs these kinds. Not built.
 */
final class TestReceiverLibraryCopies extends BroadcastReceiver {
   public Object target;
   public int receiverKind;

   /** The moved cases, kinds 0, 6, 7, 8, 14 and 15. */
   @Override
   public final void onReceive(Context context, Intent intent) {
      switch(this.receiverKind) {
      case 0: {
         ReceiverMenuHelper menuHelper = (ReceiverMenuHelper)this.target;
         menuHelper.onEvent();
         break;
      }
      case 6: {
         ((CallHandler)this.target).handleIntent(intent);
         break;
      }
      case 7: {
         OutgoingCallTest callTest = (OutgoingCallTest)this.target;
         String action = intent.getAction();
         if (action != null && action.equals("android.intent.action.PHONE_STATE")) {
            Logger2.debug(callTest.logTag, "onReceive()", "Received outgoing call broadcast.");
            int activeCalls = callTest.activeCalls;
            // Every PHONE_STATE broadcast decrements the count, but never below 1 from here.
            if (activeCalls > 1) {
               callTest.activeCalls = activeCalls - 1;
            }
         }
         break;
      }
      case 8: {
         ((TextBuffer)((CallLogHandler)this.target).buffer).setLimit(1L);
         break;
      }
      case 14: {
         // One-shot: the task is queued, then the receiver unregisters from both the context and
         // BroadcastHub. Each unregister swallows its own failure so the other still runs.
         ThreadUtils.runOnWorker((TaskRunnable3)this.target);

         Context appContext;
         try {
            appContext = AppContext.instance.getApplication();
         } catch (Throwable e) {
            if (ByteUtil.loggingEnabled) {
               Log.e("LogCat", e.getMessage(), e);
            }
            // The task is already queued, but the receiver stays registered.
            break;
         }

         try {
            appContext.unregisterReceiver(this);
         } catch (Throwable e) {
         }

         try {
            BroadcastHub.getInstance(appContext).unregister(this);
         } catch (Throwable e) {
         }
         break;
      }
      case 15: {
         Runnable task = (Runnable)this.target;
         // Same as kind 14, except that a null target is tolerated.
         if (task != null) {
            ThreadUtils.runOnWorker(task);
         }

         Context appContext;
         try {
            appContext = AppContext.instance.getApplication();
         } catch (Throwable e) {
            if (ByteUtil.loggingEnabled) {
               Log.e("LogCat", e.getMessage(), e);
            }
            break;
         }

         try {
            appContext.unregisterReceiver(this);
         } catch (Throwable e) {
         }

         try {
            BroadcastHub.getInstance(appContext).unregister(this);
         } catch (Throwable e) {
         }
         break;
      }
      }
   }
}
