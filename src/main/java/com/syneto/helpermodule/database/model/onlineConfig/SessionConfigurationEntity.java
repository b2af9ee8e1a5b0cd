/*
 * Stores one session's configuration: identifiers, workflow and language text, an optional
 * sensitive-data flag, and seven ToOne links to credential, license, user and site entities.
 * Scalar fields are set through the constructors. The relations are created with each instance but
 * are left out of equals, hashCode and toString, so two sessions with the same scalars and id
 * compare equal whatever they link to.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DebugLog;
import unnamed.DebugLog2;
import unnamed.Intrinsics;
import unnamed.SessionConfigurationEntityTableInfo;
import unnamed.Strings;

public final class SessionConfigurationEntity {

    private long databaseId;

    private String sessionId;

    private String workflowId;

    private String workflowName;

    private String language;

    private String workflowType;

    private Boolean sensitiveDataPolicy;

    /**
     * Each ToOne is bound to this entity and to its own relation descriptor from
     * SessionConfigurationEntityTableInfo; the three ConfigCredentialsEntity links differ only in
     * that descriptor, which is what keeps them apart.
     */
    public ToOne<CredentialsEntity> tradeInCredentials = new ToOne<>(this, SessionConfigurationEntityTableInfo.TRADE_IN_CREDENTIALS_ID);
    public ToOne<ConfigCredentialsEntity> graphApiCredentials = new ToOne<>(this, SessionConfigurationEntityTableInfo.GRAPH_API_CREDENTIALS_ID);
    public ToOne<ConfigCredentialsEntity> deviceDatabase = new ToOne<>(this, SessionConfigurationEntityTableInfo.DEVICE_DATABASE_ID);
    public ToOne<ConfigCredentialsEntity> reporting = new ToOne<>(this, SessionConfigurationEntityTableInfo.REPORTING_ID);
    public ToOne<LicenseConfigurationEntity> license = new ToOne<>(this, SessionConfigurationEntityTableInfo.LICENSE_ID);
    public ToOne<UserInformationEntity> user = new ToOne<>(this, SessionConfigurationEntityTableInfo.USER_ID);
    public ToOne<SiteDetailsDataEntity> site = new ToOne<>(this, SessionConfigurationEntityTableInfo.SITE_ID);


    /**
     * transient keeps the store reference out of Java serialization; ObjectBox sets this field on
     * entities with relations so the ToOne fields can resolve their targets.
     */
    transient BoxStore __boxStore;

    public SessionConfigurationEntity(String sessionId, String workflowId, String workflowName, String language, String workflowType, Boolean sensitiveDataPolicy, long databaseId) {
        this.sessionId = sessionId;
        this.workflowId = workflowId;
        this.workflowName = workflowName;
        this.language = language;
        this.workflowType = workflowType;
        this.sensitiveDataPolicy = sensitiveDataPolicy;
        this.databaseId = databaseId;
    }

    public SessionConfigurationEntity() {
        // 127 is 0x7F, all seven default bits, so sessionId, workflowId, workflowName and
        // workflowType become "", while language and sensitiveDataPolicy stay null and databaseId
        // is 0.
        this(null, null, null, null, null, null, 0L, 127, null);
    }

    // Each set bit of mask replaces the matching parameter with its default value.
    public SessionConfigurationEntity(String sessionId, String workflowId, String workflowName, String language, String workflowType, Boolean sensitiveDataPolicy, long databaseId, int mask, DefaultConstructorMarker marker) {
        // Defaults are "" for four strings and null for language and sensitiveDataPolicy, which
        // are the only fields hashCode null-checks. Example: mask 0x8 makes language null even if
        // a value is passed.
        this((mask & 1) != 0 ? "" : sessionId,
                (mask & 2) != 0 ? "" : workflowId,
                (mask & 4) != 0 ? "" : workflowName,
                (mask & 8) != 0 ? null : language,
                (mask & 0x10) != 0 ? "" : workflowType,
                (mask & 0x20) != 0 ? null : sensitiveDataPolicy,
                (mask & 0x40) != 0 ? 0L : databaseId);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionConfigurationEntity)) {
            return false;
        }
        SessionConfigurationEntity entity = (SessionConfigurationEntity) o;
        if (!Intrinsics.areEqual(sessionId, entity.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(workflowId, entity.workflowId)) {
            return false;
        }
        if (!Intrinsics.areEqual(workflowName, entity.workflowName)) {
            return false;
        }
        if (!Intrinsics.areEqual(language, entity.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(workflowType, entity.workflowType)) {
            return false;
        }
        if (!Intrinsics.areEqual(sensitiveDataPolicy, entity.sensitiveDataPolicy)) {
            return false;
        }
        return databaseId == entity.databaseId;
    }

    @Override
    public int hashCode() {
        // sessionId.hashCode() is called directly, so hashing an entity whose sessionId is null
        // throws NullPointerException; the no-argument constructor defaults sessionId to "".
        int result = DebugLog2.addHashCode(DebugLog2.addHashCode(sessionId.hashCode() * 31, 31, workflowId), 31, workflowName);
        result = DebugLog2.addHashCode((result + (language == null ? 0 : language.hashCode())) * 31, 31, workflowType);
        // A null sensitiveDataPolicy adds 0; TRUE and FALSE add 1231 and 1237, as Boolean.hashCode
        // defines.
        result = (result + (sensitiveDataPolicy != null ? sensitiveDataPolicy.hashCode() : 0)) * 31;
        return result + (int) (databaseId ^ (databaseId >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder builder = DebugLog.builderOf("SessionConfigurationEntity(sessionId=", sessionId, ", workflowId=", workflowId,
                ", workflowName=");
        DebugLog2.appendStrings(builder, workflowName, ", language=", language, ", workflowType=");
        return Strings.finishWith(builder.append(workflowType).append(", sensitiveDataPolicy=").append(sensitiveDataPolicy)
                .append(", databaseId="), databaseId, ")");
    }
}
