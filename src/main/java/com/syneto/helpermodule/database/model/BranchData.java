/*
 * Holds the fields of a JSON payload in final fields, with Gson bound to the payload's keys
 * through SerializedName, plus a mutable databaseId for the store. Instances come from the full
 * constructor, from the no-argument constructor, or from the mask constructor, which swaps chosen
 * arguments for defaults before delegating. equals and hashCode cover all eleven fields,
 * databaseId included, so two copies with different ids are not equal. toString lists the fields
 * in declaration order.
 */
package com.syneto.helpermodule.database.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Strings;
import unnamed.Intrinsics;
import unnamed.DebugLog2;
import com.google.gson.annotations.SerializedName;

public final class BranchData implements Serializable {
    @SerializedName("+clicked_branch_link")
    private final boolean clickedBranchLink;
    @SerializedName("qr")
    private final int qr;
    @SerializedName("site_id")
    private final String siteId;
    @SerializedName("~referring_link")
    private final String referringLink;
    @SerializedName("content_url")
    private final String contentUrl;
    @SerializedName("content_id")
    private final String contentId;
    @SerializedName("content_key")
    private final String contentKey;
    @SerializedName("room_id")
    private final String roomId;
    @SerializedName("session_id")
    private final String sessionId;
    @SerializedName("key")
    private final String key;
    /**
     * No SerializedName here, so Gson reads and writes this under its own field name; it is the
     * only non-final field.
     */
    private long databaseId;

    public BranchData(boolean clickedBranchLink, int qr, String siteId, String referringLink, String contentUrl,
                      String contentId, String contentKey, String roomId, String sessionId, String key, long databaseId) {
        this.clickedBranchLink = clickedBranchLink;
        this.qr = qr;
        this.siteId = siteId;
        this.referringLink = referringLink;
        this.contentUrl = contentUrl;
        this.contentId = contentId;
        this.contentKey = contentKey;
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.key = key;
        this.databaseId = databaseId;
    }

    /**
     * Mask 2047 sets all eleven low bits, so every argument is replaced: false, 0, an empty string
     * for each of the eight strings, and 0L.
     */
    public BranchData() {
        this(false, 0, null, null, null, null, null, null, null, null, 0L, 2047, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public BranchData(boolean clickedBranchLink, int qr, String siteId, String referringLink, String contentUrl,
                      String contentId, String contentKey, String roomId, String sessionId, String key,
                      long databaseId, int mask, DefaultConstructorMarker marker) {
        // Bits run in parameter order, from 1 for clickedBranchLink to 0x400 for databaseId, and
        // string defaults are empty strings, not null; for mask 0x404, siteId becomes "" and
        // databaseId 0L while the rest pass through.
        this((mask & 1) != 0 ? false : clickedBranchLink, (mask & 2) != 0 ? 0 : qr, (mask & 4) != 0 ? "" : siteId,
                (mask & 8) != 0 ? "" : referringLink, (mask & 0x10) != 0 ? "" : contentUrl,
                (mask & 0x20) != 0 ? "" : contentId, (mask & 0x40) != 0 ? "" : contentKey,
                (mask & 0x80) != 0 ? "" : roomId, (mask & 0x100) != 0 ? "" : sessionId,
                (mask & 0x200) != 0 ? "" : key, (mask & 0x400) != 0 ? 0L : databaseId);
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BranchData)) {
            return false;
        }
        BranchData other = (BranchData) o;
        if (clickedBranchLink != other.clickedBranchLink) {
            return false;
        }
        if (qr != other.qr) {
            return false;
        }
        // The eight strings are compared in declaration order with Intrinsics.areEqual, and the
        // first mismatch returns false; the hash chain below follows the same order.
        if (!Intrinsics.areEqual(siteId, other.siteId)) {
            return false;
        }
        if (!Intrinsics.areEqual(referringLink, other.referringLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(contentUrl, other.contentUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(contentId, other.contentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(contentKey, other.contentKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(roomId, other.roomId)) {
            return false;
        }
        if (!Intrinsics.areEqual(sessionId, other.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(key, other.key)) {
            return false;
        }
        return databaseId == other.databaseId;
    }

    @Override
    public final int hashCode() {
        // The seed takes 1231 or 1237 for the boolean, times 31, plus qr, times 31; each
        // combineHash call then folds in one string with multiplier 31, from the innermost siteId
        // out to key.
        int result = DebugLog2.combineHash(DebugLog2.combineHash(DebugLog2.combineHash(DebugLog2.combineHash(
                DebugLog2.combineHash(DebugLog2.combineHash(DebugLog2.combineHash(DebugLog2.combineHash(
                ((clickedBranchLink ? 1231 : 1237) * 31 + qr) * 31, 31, siteId), 31, referringLink), 31,
                contentUrl), 31, contentId), 31, contentKey), 31, roomId), 31, sessionId), 31, key);
        // Because >>> binds tighter than ^, this is id ^ (id >>> 32) cut to an int; for databaseId
        // 0x100000002 that gives 0x100000003, whose low 32 bits are 3.
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BranchData(clickedBranchLink=");
        builder.append(clickedBranchLink);
        builder.append(", qr=");
        builder.append(qr);
        builder.append(", siteId=");
        // Each appendFields call passes a value, the next label, that label's value and the label
        // after it, so four calls carry the text from siteId up to the databaseId label.
        DebugLog2.appendFields(builder, siteId, ", referringLink=", referringLink, ", contentUrl=");
        DebugLog2.appendFields(builder, contentUrl, ", contentId=", contentId, ", contentKey=");
        DebugLog2.appendFields(builder, contentKey, ", roomId=", roomId, ", sessionId=");
        DebugLog2.appendFields(builder, sessionId, ", key=", key, ", databaseId=");
        return Strings.appendToString(builder, databaseId, ")");
    }
}
