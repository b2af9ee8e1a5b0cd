/*
 * Holds a session id, a room id and a key read from JSON under their SerializedName names, plus a
 * databaseId for the store. equals compares all four fields and accepts null strings, and hashCode
 * mixes the same four fields in the same order.
 */
package com.syneto.helpermodule.database.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DebugLog;
import unnamed.Intrinsics;
import unnamed.DebugLog2;
import com.google.gson.annotations.SerializedName;

public final class SessionData implements Serializable {
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("key")
    private String key;
    private long databaseId;

    public SessionData(String sessionId, String roomId, String key, long databaseId) {
        this.sessionId = sessionId;
        this.roomId = roomId;
        this.key = key;
        this.databaseId = databaseId;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public SessionData(String sessionId, String roomId, String key, long databaseId, int mask,
                       DefaultConstructorMarker marker) {
        // Only bit 8 has an effect: it resets databaseId to 0L, while sessionId, roomId and key
        // always pass through as given.
        this(sessionId, roomId, key, (mask & 8) != 0 ? 0L : databaseId);
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionData)) {
            return false;
        }
        SessionData other = (SessionData) o;
        if (!Intrinsics.areEqual(sessionId, other.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(roomId, other.roomId)) {
            return false;
        }
        if (!Intrinsics.areEqual(key, other.key)) {
            return false;
        }
        return databaseId == other.databaseId;
    }

    @Override
    public final int hashCode() {
        // This starts from sessionId.hashCode() directly, so sessionId must be non-null here;
        // roomId and key then go through combineHash with multiplier 31.
        int result = DebugLog2.combineHash(DebugLog2.combineHash(sessionId.hashCode() * 31, 31, roomId), 31, key);
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        // newBuilder gets the labels and values up to the key label, and key and databaseId are
        // appended after it.
        return DebugLog.newBuilder("SessionData(sessionId=", sessionId, ", roomId=", roomId, ", key=").append(key)
                .append(", databaseId=").append(databaseId).append(")").toString();
    }

}
