/*
 * Stores a user record as an ObjectBox entity made of id, name, userId, originalUserId, clientId
 * and a database id. It is filled from a UserInformation object, which copies its five values and
 * sets databaseId to 0. It can also take explicit values, with the mask constructor supplying
 * defaults. equals, hashCode and toString use all six fields.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.UserInformation;

public final class UserInformationEntity {
    private String id;
    private final String name;
    private String userId;
    private final String originalUserId;
    private String clientId;
    private long databaseId;

    public UserInformationEntity() {
        // Mask 63 defaults all six: id, userId and clientId become null, name and originalUserId
        // the empty string, and databaseId 0.
        this(null, null, null, null, null, 0, 63, null);
    }

    public UserInformationEntity(String id,
                                 String name,
                                 String userId,
                                 String originalUserId,
                                 String clientId,
                                 long databaseId) {
        super();

        this.id = id;
        this.name = name;
        this.userId = userId;
        this.originalUserId = originalUserId;
        this.clientId = clientId;
        this.databaseId = databaseId;
    }

    public UserInformationEntity(UserInformation userInformation) {
        // Mask 32 is bit 6 alone, so only databaseId is defaulted, to 0, and the five copied
        // values are kept as passed, including any null.
        this(userInformation.getId(),
                userInformation.getName(), userInformation.getUserId(),
                userInformation.getOriginalUserId(),
                userInformation.getClientId(), 0L, 32, null);
    }

    // Each bit set in mask replaces the matching argument with its default value
    public UserInformationEntity(String id, String name, String userId, String originalUserId, String clientId, long databaseId, int mask, DefaultConstructorMarker constructorMarker) {
        // name and originalUserId default to a non-null empty string, unlike the other texts; this
        // matters because hashCode calls hashCode on those two without a null check.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? null : userId, (mask & 8) != 0 ? "" : originalUserId, (mask & 16) != 0 ? null : clientId, (mask & 32) != 0 ? 0 : databaseId);
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserInformationEntity)) return false;

        UserInformationEntity that = (UserInformationEntity) o;

        if (!Intrinsics.areEqual(id, that.id)) return false;
        if (!Intrinsics.areEqual(name, that.name)) return false;
        if (!Intrinsics.areEqual(userId, that.userId)) return false;
        if (!Intrinsics.areEqual(originalUserId, that.originalUserId)) return false;
        if (!Intrinsics.areEqual(clientId, that.clientId)) return false;
        return databaseId == that.databaseId;
    }

    @Override
    public final int hashCode() {
        int result = id == null ? 0 : id.hashCode();
        // Throws NullPointerException if name is null, for example when a UserInformation supplies
        // a null name; originalUserId two lines below behaves the same.
        result = 31 * result + name.hashCode();
        result = 31 * result + (userId == null ? 0 : userId.hashCode());
        result = 31 * result + originalUserId.hashCode();
        result = 31 * result + (clientId != null ? clientId.hashCode() : 0);
        result = 31 * result + (int) (databaseId ^ (databaseId >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "UserInformationEntity(id=" + id + ", name=" + name + ", userId=" + userId + ", originalUserId=" + originalUserId + ", clientId=" + clientId +
                ", databaseId=" + databaseId + ")";
    }
}
