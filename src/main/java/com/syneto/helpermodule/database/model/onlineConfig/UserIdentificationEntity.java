/*
 * Models user identification settings as an ObjectBox entity: a type string, three nullable
 * Boolean switches, a default country code, a database id, and a to-one link to the
 * UserIdentificationPropertiesEntity holding its texts. Values arrive through the six-argument
 * constructor or through the mask constructor, which substitutes defaults, and the no-argument
 * constructor takes every default. equals, hashCode and toString cover the six scalar fields and
 * leave the properties link out, so entities linked to different texts can still be equal.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.UserIdentificationPropertiesEntityInfo;

public final class UserIdentificationEntity {
    /**
     * Store that the relation resolves against; being transient keeps it out of Java
     * serialization.
     */
    transient BoxStore __boxStore;

    private String type;

    /**
     * Boxed so null is a possible value; hashCode maps null to 0, whereas TRUE and FALSE give 1231
     * and 1237.
     */
    private Boolean requestUserIdentification;

    private Boolean requestMarketingConsent;

    private String defaultCountryCode;

    private Boolean optionalUserIdentification;

    private long databaseId;

    public ToOne<UserIdentificationPropertiesEntity> properties =
            new ToOne<>(this, UserIdentificationPropertiesEntityInfo.propertiesForeignKey);

    public UserIdentificationEntity() {
        // Mask 63 sets all six low bits, giving type null, both request flags FALSE, country code
        // null, optionalUserIdentification TRUE and databaseId 0.
        this(null, null, null, null, null, 0, 63, null);
    }

    // Each bit set in mask replaces the matching argument with its default value
    public UserIdentificationEntity(String type, Boolean requestUserIdentification, Boolean requestMarketingConsent, String defaultCountryCode, Boolean optionalUserIdentification, long databaseId, int mask, DefaultConstructorMarker constructorMarker) {
        // Bits 1 to 32 map in order to the six value arguments; the defaults differ per field,
        // with optionalUserIdentification defaulting to TRUE while the two request flags default
        // to FALSE.
        this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? Boolean.FALSE : requestUserIdentification, (mask & 4) != 0 ? Boolean.FALSE : requestMarketingConsent, (mask & 8) != 0 ? null : defaultCountryCode, (mask & 16) != 0 ? Boolean.TRUE : optionalUserIdentification, (mask & 32) != 0 ? 0 : databaseId);
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserIdentificationEntity)) return false;

        UserIdentificationEntity that = (UserIdentificationEntity) o;

        if (!Intrinsics.areEqual(type, that.type)) return false;
        if (!Intrinsics.areEqual(requestUserIdentification, that.requestUserIdentification))
            return false;
        if (!Intrinsics.areEqual(requestMarketingConsent, that.requestMarketingConsent)) return false;
        if (!Intrinsics.areEqual(defaultCountryCode, that.defaultCountryCode)) return false;
        if (!Intrinsics.areEqual(optionalUserIdentification, that.optionalUserIdentification))
            return false;
        return databaseId == that.databaseId;
    }

    @Override
    public final int hashCode() {
        int result = type == null ? 0 : type.hashCode();
        result = 31 * result + (requestUserIdentification == null ? 0 : requestUserIdentification.hashCode());
        result = 31 * result + (requestMarketingConsent == null ? 0 : requestMarketingConsent.hashCode());
        result = 31 * result + (defaultCountryCode == null ? 0 : defaultCountryCode.hashCode());
        result = 31 * result + (optionalUserIdentification != null ? optionalUserIdentification.hashCode() : 0);
        // For databaseId 2^32 + 5 this fold gives 1 ^ 5 = 4.
        result = 31 * result + (int) (databaseId ^ (databaseId >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "UserIdentificationEntity(type=" + type + ", requestUserIdentification=" + requestUserIdentification + ", requestMarketingConsent=" + requestMarketingConsent + ", defaultCountryCode=" + defaultCountryCode + ", optionalUserIdentification=" + optionalUserIdentification + ", databaseId=" + databaseId + ")";
    }

    public UserIdentificationEntity(String type, Boolean requestUserIdentification, Boolean requestMarketingConsent, String defaultCountryCode, Boolean optionalUserIdentification, long databaseId) {
        super();
        this.type = type;
        this.requestUserIdentification = requestUserIdentification;
        this.requestMarketingConsent = requestMarketingConsent;
        this.defaultCountryCode = defaultCountryCode;
        this.optionalUserIdentification = optionalUserIdentification;
        this.databaseId = databaseId;
    }
}
