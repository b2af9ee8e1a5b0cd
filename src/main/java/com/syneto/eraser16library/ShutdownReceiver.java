/*
 * Receiver that logs SHUTDOWN under its class name for any intent it gets, without checking the
 * action.
 */
package com.syneto.eraser16library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;

public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.logInfo(ShutdownReceiver.class.getSimpleName(), "SHUTDOWN");
    }
}
