package com.syneto.piceaconnector.messages;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The "respond via message" service that an app needs to be offered the default SMS app role.
 * The app answers no calls with messages: each request only stops the service.
 */
public final class RespondViaMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
