package com.syneto.piceaconnector;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;

import unnamed.BroadcastHub;
import unnamed.PushMessage;

public final class PiceaFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void d(String token)
    {
        // Only null-checks the token, which is neither stored nor sent anywhere.
        token.getClass();
    }

    @Override
    public final void c(PushMessage remoteMessage) {
        // A session starts only when session_id, room_id and key are all present. Messages missing
        // any of them are dropped silently.
        if (!((HashMap) remoteMessage.getData()).isEmpty()) {
            String sessionId = (String) ((HashMap) remoteMessage.getData()).get("session_id");
            String roomId = (String) ((HashMap) remoteMessage.getData()).get("room_id");
            String key = (String) ((HashMap) remoteMessage.getData()).get("key");
            if (sessionId != null && roomId != null && key != null) {
                Intent intent = new Intent("start-session");
                intent.putExtra("session_id", sessionId);
                intent.putExtra("room_id", roomId);
                intent.putExtra("key", key);
                // Delivered through BroadcastHub as a "start-session" intent carrying the same
                // three extras.
                BroadcastHub hub = BroadcastHub.getInstance(getApplicationContext());
                hub.sendBroadcast(intent);
            }
        }
    }
}
