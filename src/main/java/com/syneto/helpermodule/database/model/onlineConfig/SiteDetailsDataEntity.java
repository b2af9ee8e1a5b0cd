/*
 * Stores one site's identity and location fields plus a ToOne link to its site group, built either
 * from a SiteConfig or field by field. The SiteConfig path turns a missing region, city or country
 * into "" and creates a SiteGroupDataEntity from the config's group in the same step. The
 * no-argument path defaults everything. equals, hashCode and toString cover the ten scalar fields,
 * databaseId included, but not siteGroup.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DebugLog;
import unnamed.DebugLog2;
import unnamed.Intrinsics;
import unnamed.SiteConfig;
import unnamed.SiteDetailsEntityInfo;

public final class SiteDetailsDataEntity {

    private long databaseId;

    private final String siteId;

    private final String siteUid;

    private final int type;

    private final String name;

    private final String address;

    private final String region;

    private final String city;

    private final String country;

    private final String externalId;

    /**
     * Field initializers run inside the delegated-to constructor, before the SiteConfig
     * constructor's body continues, so siteGroup already exists when that body passes it the
     * group.
     */
    public ToOne<SiteGroupDataEntity> siteGroup = new ToOne<>(this, SiteDetailsEntityInfo.siteDetailsSchema);

    public SiteDetailsDataEntity(SiteConfig siteConfig) {
        // region, city and country fall back to "" when null, but siteId, siteUid, name, address
        // and externalId are copied as returned, so a null siteId here makes hashCode throw later;
        // databaseId starts at 0.
        this(
                siteConfig.getSiteId(),
                siteConfig.getSiteUid(),
                siteConfig.getType(),
                siteConfig.getName(),
                siteConfig.getAddress(),
                siteConfig.getRegion() == null ? "" : siteConfig.getRegion(),
                siteConfig.getCity() == null ? "" : siteConfig.getCity(),
                siteConfig.getCountry() == null ? "" : siteConfig.getCountry(),
                siteConfig.getExternalId(),
                0
        );
        // Builds a new SiteGroupDataEntity from siteConfig.getSiteGroup() on every call and passes
        // it to siteGroup.d, so two sites built from configs with the same group get separate
        // group objects.
        siteGroup.d(new SiteGroupDataEntity(siteConfig.getSiteGroup()));
    }

    public SiteDetailsDataEntity(String siteId, String siteUid, int type, String name, String address, String region, String city, String country, String externalId, long databaseId) {
        this.siteId = siteId;
        this.siteUid = siteUid;
        this.type = type;
        this.name = name;
        this.address = address;
        this.region = region;
        this.city = city;
        this.country = country;
        this.externalId = externalId;
        this.databaseId = databaseId;
    }

    // Each set bit of mask replaces the matching parameter with its default value.
    public SiteDetailsDataEntity(String siteId, String siteUid, int type, String name, String address, String region, String city, String country, String externalId, long databaseId, int mask, DefaultConstructorMarker marker) {
        // Every flagged string becomes "" rather than null, and a flagged type or databaseId
        // becomes 0. Example: mask 0x20 turns region into "" even when a value is passed.
        this((mask & 1) != 0 ? "" : siteId,
                (mask & 2) != 0 ? "" : siteUid,
                (mask & 4) != 0 ? 0 : type,
                (mask & 8) != 0 ? "" : name,
                (mask & 0x10) != 0 ? "" : address,
                (mask & 0x20) != 0 ? "" : region,
                (mask & 0x40) != 0 ? "" : city,
                (mask & 0x80) != 0 ? "" : country,
                (mask & 0x100) != 0 ? "" : externalId,
                (mask & 0x200) != 0 ? 0L : databaseId);
    }

    public SiteDetailsDataEntity() {
        // 1023 is 0x3FF, all ten default bits, so the entity gets "" for every string, type 0 and
        // databaseId 0.
        this(null, null, 0, null, null, null, null, null, null, 0L, 1023, null);
    }

    /**
     * transient keeps the store reference out of Java serialization; ObjectBox uses it so
     * siteGroup can resolve its target.
     */
    transient BoxStore __boxStore;

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SiteDetailsDataEntity)) {
            return false;
        }
        SiteDetailsDataEntity entity = (SiteDetailsDataEntity) o;
        if (!Intrinsics.areEqual(siteId, entity.siteId)) {
            return false;
        }
        if (!Intrinsics.areEqual(siteUid, entity.siteUid)) {
            return false;
        }
        if (type != entity.type) {
            return false;
        }
        if (!Intrinsics.areEqual(name, entity.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(address, entity.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(region, entity.region)) {
            return false;
        }
        if (!Intrinsics.areEqual(city, entity.city)) {
            return false;
        }
        if (!Intrinsics.areEqual(country, entity.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(externalId, entity.externalId)) {
            return false;
        }
        return databaseId == entity.databaseId;
    }

    @Override
    public int hashCode() {
        // siteId.hashCode() is called without a null check, so siteId must be non-null; the other
        // strings go through DebugLog2.addHashCode.
        int result = (DebugLog2.addHashCode(siteId.hashCode() * 31, 31, siteUid) + type) * 31;
        result = DebugLog2.addHashCode(result, 31, name);
        result = DebugLog2.addHashCode(result, 31, address);
        result = DebugLog2.addHashCode(result, 31, region);
        result = DebugLog2.addHashCode(result, 31, city);
        result = DebugLog2.addHashCode(result, 31, country);
        result = DebugLog2.addHashCode(result, 31, externalId);
        return result + (int) (databaseId ^ (databaseId >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder builder = DebugLog.builderOf("SiteDetailsDataEntity(siteId=", siteId, ", siteUid=", siteUid, ", type=");
        builder.append(type);
        builder.append(", name=");
        builder.append(name);
        builder.append(", address=");
        DebugLog2.appendStrings(builder, address, ", region=", region, ", city=");
        DebugLog2.appendStrings(builder, city, ", country=", country, ", externalId=");
        return builder.append(externalId).append(", databaseId=").append(databaseId).append(")").toString();
    }
}
