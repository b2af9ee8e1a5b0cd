/*
 * Receives Firebase Cloud Messaging pushes. A data payload that carries session_id, room_id and
 * key is turned into a local "start-session" broadcast sent through BroadcastHub; new tokens are
 * not stored.
 */
package com.syneto.piceaconnector;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.BroadcastHub;

public final class PiceaFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onNewToken(String token)
    {
        // The token is only checked for null and then discarded.
        token.getClass();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (!((Map) remoteMessage.getData()).isEmpty()) {
            String sessionId = (String) ((Map) remoteMessage.getData()).get("session_id");
            String roomId = (String) ((Map) remoteMessage.getData()).get("room_id");
            String key = (String) ((Map) remoteMessage.getData()).get("key");
            // All three fields must be present; a payload that lacks any one of them is dropped
            // and no broadcast is sent. The extras reuse the payload's key names, so receivers
            // read the same keys.
            if (sessionId != null && roomId != null && key != null) {
                Intent intent = new Intent("start-session");
                intent.putExtra("session_id", sessionId);
                intent.putExtra("room_id", roomId);
                intent.putExtra("key", key);
                BroadcastHub hub = BroadcastHub.getInstance(getApplicationContext());
                hub.sendBroadcast(intent);
            }
        }
    }
}
