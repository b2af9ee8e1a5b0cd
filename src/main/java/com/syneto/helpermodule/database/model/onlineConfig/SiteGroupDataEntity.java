/*
 * Holds a site group's uid, numeric type and name along with a database id, built directly or from
 * a SiteGroupConfig. It has no relations of its own. equals, hashCode and toString cover all four
 * fields, databaseId included.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DebugLog2;
import unnamed.Intrinsics;
import unnamed.SiteGroupConfig;

public final class SiteGroupDataEntity {

    private long databaseId;

    private final String groupUid;

    private final int type;

    private final String name;

    public SiteGroupDataEntity(SiteGroupConfig siteGroupConfig) {
        // Mask 8 selects only the databaseId default, so the config's uid, type and name are
        // copied as returned and the id starts at 0; a null uid from the config makes hashCode
        // throw.
        this(
                siteGroupConfig.getGroupUid(),
                siteGroupConfig.getType(),
                siteGroupConfig.getName(),
                0L,
                8,
                null
        );
    }

    // Bit 8 of mask replaces databaseId with its default value.
    public SiteGroupDataEntity(String groupUid, int type, String name, long databaseId, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 are not tested, so groupUid, type and name always pass through
        // unchanged; for example, mask 15 still keeps them.
        this(groupUid, type, name, (mask & 8) != 0 ? 0L : databaseId);
    }

    public SiteGroupDataEntity(String groupUid, int type, String name, long databaseId) {
        this.groupUid = groupUid;
        this.type = type;
        this.name = name;
        this.databaseId = databaseId;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SiteGroupDataEntity)) {
            return false;
        }
        SiteGroupDataEntity entity = (SiteGroupDataEntity) o;
        if (!Intrinsics.areEqual(groupUid, entity.groupUid)) {
            return false;
        }
        if (type != entity.type) {
            return false;
        }
        if (!Intrinsics.areEqual(name, entity.name)) {
            return false;
        }
        return databaseId == entity.databaseId;
    }

    @Override
    public int hashCode() {
        // groupUid is hashed without a null check, while name goes through DebugLog2.addHashCode.
        int result = DebugLog2.addHashCode((groupUid.hashCode() * 31 + type) * 31, 31, name);
        return result + (int) (databaseId ^ (databaseId >>> 32));
    }

    @Override
    public String toString() {
        return "SiteGroupDataEntity(groupUid=" + groupUid + ", type=" + type + ", name=" + name + ", databaseId="
                + databaseId + ")";
    }
}
