/*
 * Stores a device's imei, imei2 and sn strings with a numeric database id, and treats two
 * instances as equal only when all four values match. Every constructor ends in the four-argument
 * one, which rejects null strings. The bitmask constructor first swaps chosen arguments for
 * defaults. The ManualDeviceIdentifiers constructor copies the three strings and resets the id.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import unnamed.DebugLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ManualDeviceIdentifiers;
import unnamed.Intrinsics;

public final class ManualDeviceIdentifiersEntity {
    private long databaseId;
    private final String imei;
    private final String imei2;
    private final String sn;

    public ManualDeviceIdentifiersEntity() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every argument is replaced: the three strings become
        // "" and databaseId becomes 0.
        this((String) null, (String) null, (String) null, 0, 15, (DefaultConstructorMarker) null);
    }

    public ManualDeviceIdentifiersEntity(String imei, String imei2, String sn, long databaseId) {
        // reject null arguments
        imei.getClass();
        imei2.getClass();
        sn.getClass();
        this.imei = imei;
        this.imei2 = imei2;
        this.sn = sn;
        this.databaseId = databaseId;
    }

    public ManualDeviceIdentifiersEntity(String imei, String imei2, String sn, long databaseId, int defaultsMask, DefaultConstructorMarker marker) {
        // Each set bit replaces one argument with its default: bit 1 imei, 2 imei2, 4 sn, 8
        // databaseId. For example, mask 8 keeps the given strings and sets the id to 0.
        this((defaultsMask & 1) != 0 ? "" : imei, (defaultsMask & 2) != 0 ? "" : imei2, (defaultsMask & 4) != 0 ? "" : sn, (defaultsMask & 8) != 0 ? 0 : databaseId);
    }

    public ManualDeviceIdentifiersEntity(ManualDeviceIdentifiers identifiers) {
        // A null string from the source object fails the null check in the four-argument
        // constructor with a NullPointerException.
        this(identifiers.getImei(), identifiers.getImei2(), identifiers.getSn(), 0, 8, (DefaultConstructorMarker) null);
    }

    public final long getDatabaseId() {
        return this.databaseId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ManualDeviceIdentifiersEntity)) {
            return false;
        }
        ManualDeviceIdentifiersEntity entity = (ManualDeviceIdentifiersEntity) obj;
        if (!Intrinsics.areEqual(this.imei, entity.imei)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imei2, entity.imei2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sn, entity.sn)) {
            return false;
        }
        return this.databaseId == entity.databaseId;
    }

    @Override
    public int hashCode() {
        int hash = DebugLog2.hashWith(DebugLog2.hashWith(this.imei.hashCode() * 31, 31, this.imei2), 31, this.sn);
        // The long id is folded by XOR of its high and low 32 bits, as Long.hashCode does. Because
        // databaseId also takes part in equals, entities with the same identifiers but different
        // ids are unequal.
        return hash + (int) (this.databaseId ^ (this.databaseId >>> 32));
    }

    @Override
    public String toString() {
        return "ManualDeviceIdentifiersEntity(imei=" + this.imei + ", imei2=" + this.imei2 + ", sn=" + this.sn + ", databaseId=" + this.databaseId + ")";
    }
}
