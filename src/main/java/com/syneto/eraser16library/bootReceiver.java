/*
 * onReceive runs two independent steps in order. The airplane-mode write and broadcast come first;
 * any exception there is swallowed, so the second step still runs. The second step is gated on
 * isScriptDone().
 */
package com.syneto.eraser16library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.syneto.eraser16library.util.EraserStateUtils;
import unnamed.Logger2;

/**
 * On boot, turns airplane mode on. Only when EraserStateUtils.isScriptDone() is true does it also
 * write the boot marker and relaunch the Eraser16 activity.
 */
public class bootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Writing System settings can throw SecurityException without the needed permission.
            // The empty catch drops it, which also skips the broadcast below.
            Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", 1);
            Logger2.logDebug("bootReceiver", "Airplanemode on");
            // Announces the change with state extra 1 so listeners see airplane mode as on.
            Intent intent2 = new Intent("android.intent.action.AIRPLANE_MODE");
            intent2.putExtra("state", 1);
            context.sendBroadcast(intent2);
            Logger2.logDebug("bootReceiver", "Airplanemode broadcast ");
        } catch (Exception e) {
        }

        if (true == EraserStateUtils.isScriptDone()) {

            try {
                // onReceive runs on the main thread, so this sleep holds it for 7000 ms. An
                // interruption is logged and the launch still proceeds.
                Thread.sleep(7000);
            } catch (InterruptedException woken) {
                Logger2.logMethodError(bootReceiver.class.getSimpleName(), "onReceive()", "InterruptedException: " + woken);
                woken.printStackTrace();
            }


            Logger2.logInfo(bootReceiver.class.getSimpleName(), "BOOT UP");
            Logger2.logInfo(bootReceiver.class.getSimpleName(), "ERASER_PROGRESS: " + "ALKU" + ":0");

            FileOutputStream fo = null;
            try {

                // MODE_APPEND means each qualifying boot adds another "booted" to the file instead
                // of replacing it.
                fo = context.openFileOutput("booted", Context.MODE_APPEND);
                fo.write("booted".getBytes());
                fo.flush();
                fo.close();
            } catch (FileNotFoundException e) {
                Logger2.logDebug("ERASER", "SetBoot: FileNotFoundException");
            } catch (IOException e) {
                Logger2.logDebug("ERASER", "SetBoot: IOException");
            }

            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setClassName("com.syneto.piceaconnector.enterprise", "com.syneto.eraser16library.Eraser16");
            // Required because startActivity is called from a receiver context, not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
