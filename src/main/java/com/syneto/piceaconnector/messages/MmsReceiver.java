/*
 * Receives MMS broadcasts and only logs the received intent, so nothing from an incoming MMS is
 * stored here.
 */
package com.syneto.piceaconnector.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

public final class MmsReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.d(
                "MmsReceiver", 
                "onReceive()", 
                "intent:" + intent);
    }
}
