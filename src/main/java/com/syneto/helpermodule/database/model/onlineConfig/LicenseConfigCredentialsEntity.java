/*
 * Stores a key and client id, plus an optional product id and customer id, with the storage id
 * databaseId. It is built directly, through a mask of defaults, or by copying a
 * LicenseConfigCredentials. All paths end in the five-argument constructor. equals, hashCode and
 * toString cover all five fields, and hashCode allows null only for productId and customerId.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.LicenseConfigCredentials;

public final class LicenseConfigCredentialsEntity {

    private long databaseId;

    /**
     * key and clientId have no null default in the masked constructor and are hashed without a
     * null check, so they are expected to be non-null.
     */
    private final String key;

    /**
     * productId and customerId may be null: the masked constructor can set them to null, and
     * hashCode counts null as 0.
     */
    private final String productId;

    private final String customerId;

    private final String clientId;

    /**
     * Takes its arguments in the order key, clientId, productId, customerId, which differs from
     * the field declaration order; callers must follow the parameter order.
     */
    public LicenseConfigCredentialsEntity(String key, String clientId, String productId,
                                          String customerId, long databaseId) {
        this.key = key;
        this.clientId = clientId;
        this.productId = productId;
        this.customerId = customerId;
        this.databaseId = databaseId;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public LicenseConfigCredentialsEntity(String key, String clientId, String productId,
                                          String customerId, long databaseId, int mask,
                                          DefaultConstructorMarker marker) {
        // Reads bits 4, 8 and 0x10 only. For example, mask 0x0C sets productId and customerId to
        // null and keeps databaseId, while key and clientId always pass through as given.
        this(key, clientId,
                (mask & 4) != 0 ? null : productId,
                (mask & 8) != 0 ? null : customerId,
                (mask & 0x10) != 0 ? 0L : databaseId);
    }

    /**
     * Copies all four strings from licenseConfigCredentials, which must be non-null, and starts
     * databaseId at 0.
     */
    public LicenseConfigCredentialsEntity(LicenseConfigCredentials licenseConfigCredentials) {
        this(licenseConfigCredentials.getKey(), licenseConfigCredentials.getClientId(),
                licenseConfigCredentials.getProductId(), licenseConfigCredentials.getCustomerId(),
                0);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LicenseConfigCredentialsEntity)) return false;
        LicenseConfigCredentialsEntity that = (LicenseConfigCredentialsEntity) o;
        return Intrinsics.areEqual(key, that.key) &&
                Intrinsics.areEqual(clientId, that.clientId) &&
                Intrinsics.areEqual(productId, that.productId) &&
                Intrinsics.areEqual(customerId, that.customerId) &&
                databaseId == that.databaseId;
    }

    @Override
    public int hashCode() {
        // Weights the fields by powers of 31 in parameter order: key by 923521, clientId by 29791,
        // productId by 961 and customerId by 31, each null counting as 0. The XOR-folded
        // databaseId is added last, and the long sum is cast to int. With both optional ids null
        // and databaseId 0, only the first two terms remain.
        return (int) (key.hashCode() * 31 * 31 * 31 * 31 +
                clientId.hashCode() * 31 * 31 * 31 +
                (productId != null ? productId.hashCode() : 0) * 31 * 31 +
                (customerId != null ? customerId.hashCode() : 0) * 31 +
                (databaseId ^ (databaseId >>> 32)));
    }

    @Override
    public String toString() {
        return "LicenseConfigCredentialsEntity(key=" + key +
                ", clientId=" + clientId +
                ", productId=" + productId +
                ", customerId=" + customerId +
                ", databaseId=" + databaseId +
                ")";
    }
}
