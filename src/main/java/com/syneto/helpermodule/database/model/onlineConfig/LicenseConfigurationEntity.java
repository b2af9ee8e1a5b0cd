/*
 * Stores a license string with its product, customer and solution ids and a databaseId. equals,
 * hashCode and toString cover all five fields, and the masked constructor can only default
 * databaseId.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;

public final class LicenseConfigurationEntity {

    private long databaseId;

    /**
     * The four string fields are declared non-final, unlike the string fields of the credentials
     * entities, yet no setter is declared for them here.
     */
    private String productId;

    private String license;

    private String customerId;

    private String solutionId;

    public LicenseConfigurationEntity(String productId, String license, String customerId,
                                      String solutionId, long databaseId) {
        this.productId = productId;
        this.license = license;
        this.customerId = customerId;
        this.solutionId = solutionId;
        this.databaseId = databaseId;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public LicenseConfigurationEntity(String productId, String license, String customerId,
                                      String solutionId, long databaseId, int mask,
                                      DefaultConstructorMarker marker) {
        // Only bit 0x10 is read, and it zeroes databaseId; the four strings always pass through
        // exactly as given, null included.
        this(productId, license, customerId, solutionId, (mask & 0x10) != 0 ? 0L : databaseId);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LicenseConfigurationEntity)) return false;
        LicenseConfigurationEntity that = (LicenseConfigurationEntity) o;
        return Intrinsics.areEqual(productId, that.productId) &&
                Intrinsics.areEqual(license, that.license) &&
                Intrinsics.areEqual(customerId, that.customerId) &&
                Intrinsics.areEqual(solutionId, that.solutionId) &&
                databaseId == that.databaseId;
    }

    @Override
    public int hashCode() {
        // Weights productId by 923521, license by 29791, customerId by 961 and solutionId by 31,
        // adds databaseId XORed with its upper 32 bits, and casts the long sum to int. All four
        // strings are dereferenced without a null check, so each must be non-null before hashing.
        return (int) (productId.hashCode() * 31 * 31 * 31 * 31 +
                license.hashCode() * 31 * 31 * 31 +
                customerId.hashCode() * 31 * 31 +
                solutionId.hashCode() * 31 +
                (databaseId ^ (databaseId >>> 32)));
    }

    @Override
    public String toString() {
        return "LicenseConfigurationEntity(productId=" + productId +
                ", license=" + license +
                ", customerId=" + customerId +
                ", solutionId=" + solutionId +
                ", databaseId=" + databaseId +
                ")";
    }
}
