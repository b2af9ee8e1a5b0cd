/*
 * Turns an OnlineConfig into a storable entity. Scalar settings go into fields, each nested object
 * is wrapped in its own entity and set as the target of a ToOne relation, and each operation entry
 * is appended to a ToMany relation. All constructors finish in the eighteen-argument one, which
 * creates the nine relations before any scalar field is set, so the OnlineConfig constructor can
 * fill them afterwards. A bitmask constructor substitutes defaults, including a random session id
 * and the current time as cache date. Equality and hashing cover the eighteen scalar fields and
 * ignore the relations.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.ConfigCredentials;
import unnamed.DebugLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LicenseConfigCredentials;
import unnamed.ManualDeviceIdentifiers;
import unnamed.Intrinsics;
import unnamed.NullChecks;
import unnamed.OnlineConfig;
import unnamed.OnlineConfigEntitySchema;
import unnamed.OperationEntry;
import unnamed.SiteConfig;
import unnamed.UserInformation;

public final class OnlineConfigEntity {
    /**
     * Device, reporting, trade-in and graph credentials share the ConfigCredentialsEntity type,
     * but each has its own relation info in OnlineConfigEntitySchema, so they are kept as separate
     * links.
     */
    public ToOne<ConfigCredentialsEntity> deviceApiCredentials;
    private long databaseId;

    public OnlineConfigEntity(OnlineConfig onlineConfig) {
        // Mask 196608 is 65536 + 131072, so only cacheDate and databaseId take defaults. The two
        // zeros passed are ignored; cacheDate becomes System.currentTimeMillis() and databaseId
        // becomes 0. Every other value goes straight to the primary constructor's null checks, so
        // a null required string in the source throws NullPointerException.
        this(onlineConfig.type, onlineConfig.bootstrapUrl, onlineConfig.workflowId, onlineConfig.connectionId, onlineConfig.productId, onlineConfig.customerId, onlineConfig.requiredDeviceIdentifiers, onlineConfig.language, onlineConfig.piceaOneReturnUrl, onlineConfig.finalized, onlineConfig.sessionId, onlineConfig.emailTemplateUrl, onlineConfig.completionEmailOptional, onlineConfig.webflowURL, onlineConfig.workflowName, onlineConfig.channelType, 0, 0, 196608, (DefaultConstructorMarker) null);
        ToOne<SiteDetailsDataEntity> siteRelation = this.site;
        // The relation was created by the primary constructor this call chained to, so on this
        // path the check does not fire. The same guard precedes every relation below.
        if (siteRelation == null) {
            NullChecks.throwUninitialized("site");
            throw null;
        }
        SiteConfig siteConfig = onlineConfig.site;
        // A missing nested object leaves the target null; otherwise a new entity is built from it,
        // so each config gets its own nested entity instances.
        siteRelation.setTarget(siteConfig != null ? new SiteDetailsDataEntity(siteConfig) : null);
        ToOne<UserInformationEntity> userInformationRelation = this.userInformation;
        if (userInformationRelation == null) {
            NullChecks.throwUninitialized("userInformation");
            throw null;
        }
        UserInformation userInformation = onlineConfig.userInformation;
        userInformationRelation.setTarget(userInformation != null ? new UserInformationEntity(userInformation) : null);
        // License credentials use their own entity type, LicenseConfigCredentialsEntity, unlike
        // the four ConfigCredentials-based relations.
        ToOne<LicenseConfigCredentialsEntity> licApiCredentialsRelation = this.licApiCredentials;
        if (licApiCredentialsRelation == null) {
            NullChecks.throwUninitialized("licApiCredentials");
            throw null;
        }
        LicenseConfigCredentials licenseConfigCredentials = onlineConfig.licApiCredentials;
        licApiCredentialsRelation.setTarget(licenseConfigCredentials != null ? new LicenseConfigCredentialsEntity(licenseConfigCredentials) : null);
        ToOne<ConfigCredentialsEntity> deviceApiCredentialsRelation = this.deviceApiCredentials;
        if (deviceApiCredentialsRelation == null) {
            NullChecks.throwUninitialized("deviceApiCredentials");
            throw null;
        }
        ConfigCredentials deviceCredentials = onlineConfig.deviceApiCredentials;
        deviceApiCredentialsRelation.setTarget(deviceCredentials != null ? new ConfigCredentialsEntity(deviceCredentials) : null);
        ToOne<ConfigCredentialsEntity> reportingApiCredentialsRelation = this.reportingApiCredentials;
        if (reportingApiCredentialsRelation == null) {
            NullChecks.throwUninitialized("reportingApiCredentials");
            throw null;
        }
        ConfigCredentials reportingCredentials = onlineConfig.reportingApiCredentials;
        reportingApiCredentialsRelation.setTarget(reportingCredentials != null ? new ConfigCredentialsEntity(reportingCredentials) : null);
        ToOne<ConfigCredentialsEntity> tradeInApiCredentialsRelation = this.tradeInApiCredentials;
        if (tradeInApiCredentialsRelation == null) {
            NullChecks.throwUninitialized("tradeInApiCredentials");
            throw null;
        }
        ConfigCredentials tradeInCredentials = onlineConfig.tradeInApiCredentials;
        tradeInApiCredentialsRelation.setTarget(tradeInCredentials != null ? new ConfigCredentialsEntity(tradeInCredentials) : null);
        ToOne<ConfigCredentialsEntity> graphApiCredentialsRelation = this.graphApiCredentials;
        if (graphApiCredentialsRelation == null) {
            NullChecks.throwUninitialized("graphApiCredentials");
            throw null;
        }
        ConfigCredentials graphCredentials = onlineConfig.graphApiCredentials;
        graphApiCredentialsRelation.setTarget(graphCredentials != null ? new ConfigCredentialsEntity(graphCredentials) : null);
        ToOne<ManualDeviceIdentifiersEntity> manualDeviceIdentifiersRelation = this.manualDeviceIdentifiers;
        if (manualDeviceIdentifiersRelation == null) {
            NullChecks.throwUninitialized("manualDeviceIdentifiers");
            throw null;
        }
        ManualDeviceIdentifiers manualDeviceIdentifiers = onlineConfig.manualDeviceIdentifiers;
        manualDeviceIdentifiersRelation.setTarget(manualDeviceIdentifiers != null ? new ManualDeviceIdentifiersEntity(manualDeviceIdentifiers) : null);
        // The operation list wins over operations whenever it is non-null, even if it is empty.
        // With operation = [] and operations = [a, b], no entries are added. If both are null, the
        // ToMany stays empty.
        Iterable<OperationEntry> operationEntries = onlineConfig.operation;
        if (operationEntries == null) {
            operationEntries = onlineConfig.operations;
        }
        if (operationEntries != null) {
            for (OperationEntry operationEntry : operationEntries) {
                ToMany<OperationEntity> operationsRelation = this.operations;
                if (operationsRelation == null) {
                    NullChecks.throwUninitialized("operations");
                    throw null;
                }
                // Each entry gets a fresh OperationEntity, appended to the ToMany in iteration
                // order.
                operationsRelation.add(new OperationEntity(operationEntry));
            }
        }
    }

    public final long getDatabaseId() {
        return this.databaseId;
    }

    /**
     * Lists the eighteen scalar fields only; relations and the store reference are left out.
     */
    public String toString() {
        return "OnlineConfigEntity(type=" + this.type + ", bootstrapUrl=" + this.bootstrapUrl + ", workflowId=" + this.workflowId + ", connectionId=" + this.connectionId + ", productId=" + this.productId + ", customerId=" + this.customerId + ", requiredDeviceIdentifiers=" + this.requiredDeviceIdentifiers + ", language=" + this.language + ", piceaOneReturnUrl=" + this.piceaOneReturnUrl + ", finalized=" + this.finalized + ", sessionId=" + this.sessionId + ", emailTemplateUrl=" + this.emailTemplateUrl + ", completionEmailOptional=" + this.completionEmailOptional + ", webflowURL=" + this.webflowURL + ", workflowName=" + this.workflowName + ", channelType=" + this.channelType + ", cacheDate=" + this.cacheDate + ", databaseId=" + this.databaseId + ")";
    }

    /**
     * Filled from OnlineConfig.operation or OnlineConfig.operations; it stays empty when the
     * entity is built by any other constructor.
     */
    public ToMany<OperationEntity> operations;
    public ToOne<ConfigCredentialsEntity> graphApiCredentials;
    /**
     * Transient, so it is not a stored property. ObjectBox attaches the store here so the ToOne
     * and ToMany relations can resolve their targets.
     */
    transient BoxStore __boxStore;
    /**
     * Fixed at construction. Through the bitmask constructors it defaults to the creation time in
     * milliseconds.
     */
    private final long cacheDate;
    /**
     * May be null; the bitmask default is -1.
     */
    private Integer channelType;
    private String connectionId;
    private boolean completionEmailOptional;
    private String customerId;
    private String emailTemplateUrl;
    private boolean finalized;
    public ToOne<ManualDeviceIdentifiersEntity> manualDeviceIdentifiers;
    private String piceaOneReturnUrl;
    private String productId;
    public ToOne<LicenseConfigCredentialsEntity> licApiCredentials;
    public ToOne<SiteDetailsDataEntity> site;
    public ToOne<UserInformationEntity> userInformation;
    private String workflowId;

    /**
     * Primary constructor, reached by every other one. Only bootstrapUrl and channelType may be
     * null. Any other null reference argument throws NullPointerException before a field is set.
     */
    public OnlineConfigEntity(String type, String bootstrapUrl, String workflowId, String connectionId, String productId, String customerId, List<String> requiredDeviceIdentifiers, String language, String piceaOneReturnUrl, boolean finalized, String sessionId, String emailTemplateUrl, boolean completionEmailOptional, String webflowURL, String workflowName, Integer channelType, long cacheDate, long databaseId) {
        // reject null arguments
        type.getClass();
        workflowId.getClass();
        connectionId.getClass();
        productId.getClass();
        customerId.getClass();
        requiredDeviceIdentifiers.getClass();
        language.getClass();
        piceaOneReturnUrl.getClass();
        sessionId.getClass();
        emailTemplateUrl.getClass();
        webflowURL.getClass();
        workflowName.getClass();
        // Each relation is bound to this instance and to its relation info in
        // OnlineConfigEntitySchema. The OnlineConfig constructor depends on all nine being
        // non-null when it runs.
        this.operations = new ToMany<>(this, OnlineConfigEntitySchema.operationsRelation);
        this.userInformation = new ToOne<>(this, OnlineConfigEntitySchema.userInformationRelation);
        this.manualDeviceIdentifiers = new ToOne<>(this, OnlineConfigEntitySchema.manualDeviceIdentifiersRelation);
        this.graphApiCredentials = new ToOne<>(this, OnlineConfigEntitySchema.graphApiCredentialsRelation);
        this.tradeInApiCredentials = new ToOne<>(this, OnlineConfigEntitySchema.tradeInApiCredentialsRelation);
        this.reportingApiCredentials = new ToOne<>(this, OnlineConfigEntitySchema.reportingApiCredentialsRelation);
        this.deviceApiCredentials = new ToOne<>(this, OnlineConfigEntitySchema.deviceApiCredentialsRelation);
        this.licApiCredentials = new ToOne<>(this, OnlineConfigEntitySchema.licApiCredentialsRelation);
        this.site = new ToOne<>(this, OnlineConfigEntitySchema.siteRelation);
        this.type = type;
        this.bootstrapUrl = bootstrapUrl;
        this.workflowId = workflowId;
        this.connectionId = connectionId;
        this.productId = productId;
        this.customerId = customerId;
        this.requiredDeviceIdentifiers = requiredDeviceIdentifiers;
        this.language = language;
        this.piceaOneReturnUrl = piceaOneReturnUrl;
        this.finalized = finalized;
        this.sessionId = sessionId;
        this.emailTemplateUrl = emailTemplateUrl;
        this.completionEmailOptional = completionEmailOptional;
        this.webflowURL = webflowURL;
        this.workflowName = workflowName;
        this.channelType = channelType;
        this.cacheDate = cacheDate;
        this.databaseId = databaseId;
    }

    /**
     * Bit k (1, 2, 4 … 131072) selects a default for the k-th parameter in order. Defaults are ""
     * for most strings, null for bootstrapUrl, a new ArrayList for requiredDeviceIdentifiers and
     * false for the booleans. sessionId gets a random UUID string, channelType -1, cacheDate the
     * current time and databaseId 0. For example, mask 1024 alone keeps every argument except
     * sessionId, which is freshly drawn.
     */
    public OnlineConfigEntity(String type, String bootstrapUrl, String workflowId, String connectionId, String productId, String customerId, List requiredDeviceIdentifiers, String language, String piceaOneReturnUrl, boolean finalized, String sessionId, String emailTemplateUrl, boolean completionEmailOptional, String webflowURL, String workflowName, Integer channelType, long cacheDate, long databaseId, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : type, (defaultsMask & 2) != 0 ? null : bootstrapUrl, (defaultsMask & 4) != 0 ? "" : workflowId, (defaultsMask & 8) != 0 ? "" : connectionId, (defaultsMask & 16) != 0 ? "" : productId, (defaultsMask & 32) != 0 ? "" : customerId, (defaultsMask & 64) != 0 ? new ArrayList() : requiredDeviceIdentifiers, (defaultsMask & 128) != 0 ? "" : language, (defaultsMask & 256) != 0 ? "" : piceaOneReturnUrl, (defaultsMask & 512) != 0 ? false : finalized, (defaultsMask & 1024) != 0 ? UUID.randomUUID().toString() : sessionId, (defaultsMask & 2048) != 0 ? "" : emailTemplateUrl, (defaultsMask & 4096) != 0 ? false : completionEmailOptional, (defaultsMask & 8192) != 0 ? "" : webflowURL, (defaultsMask & 16384) != 0 ? "" : workflowName, (32768 & defaultsMask) != 0 ? Integer.valueOf(-1) : channelType, (65536 & defaultsMask) != 0 ? System.currentTimeMillis() : cacheDate, (defaultsMask & 131072) != 0 ? 0 : databaseId);
    }

    public OnlineConfigEntity() {
        // 262143 is 2^18 - 1, with all eighteen bits set, so every null passed here is replaced by
        // its default. Two instances made this way almost surely differ in sessionId and cacheDate
        // may differ too, so they compare unequal.
        this(null, null, null, null, null, null, null, null, null, false, null, null, false, null, null, null, 0, 0, 262143, null);
    }

    private final String type;
    private final String bootstrapUrl;
    private String language;
    /**
     * Non-null after construction; the bitmask default is an empty ArrayList.
     */
    private List<String> requiredDeviceIdentifiers;
    /**
     * Required to be non-null. The bitmask default is a random UUID string, so each defaulted
     * entity gets its own session id.
     */
    private String sessionId;
    public ToOne<ConfigCredentialsEntity> reportingApiCredentials;
    private String webflowURL;
    private String workflowName;
    public ToOne<ConfigCredentialsEntity> tradeInApiCredentials;

    /**
     * Compares the eighteen scalar fields and ignores relations. Two entities built from the same
     * OnlineConfig in different milliseconds are therefore unequal through cacheDate.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnlineConfigEntity)) {
            return false;
        }
        OnlineConfigEntity onlineConfigEntity = (OnlineConfigEntity) obj;
        if (!Intrinsics.areEqual(this.type, onlineConfigEntity.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bootstrapUrl, onlineConfigEntity.bootstrapUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workflowId, onlineConfigEntity.workflowId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.connectionId, onlineConfigEntity.connectionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productId, onlineConfigEntity.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerId, onlineConfigEntity.customerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requiredDeviceIdentifiers, onlineConfigEntity.requiredDeviceIdentifiers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, onlineConfigEntity.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.piceaOneReturnUrl, onlineConfigEntity.piceaOneReturnUrl)) {
            return false;
        }
        // finalized and completionEmailOptional are primitives compared with !=; the reference
        // fields go through Intrinsics.areEqual.
        if (this.finalized != onlineConfigEntity.finalized) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionId, onlineConfigEntity.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emailTemplateUrl, onlineConfigEntity.emailTemplateUrl)) {
            return false;
        }
        if (this.completionEmailOptional != onlineConfigEntity.completionEmailOptional) {
            return false;
        }
        if (!Intrinsics.areEqual(this.webflowURL, onlineConfigEntity.webflowURL)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workflowName, onlineConfigEntity.workflowName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelType, onlineConfigEntity.channelType)) {
            return false;
        }
        if (this.cacheDate != onlineConfigEntity.cacheDate) {
            return false;
        }
        return this.databaseId == onlineConfigEntity.databaseId;
    }

    public int hashCode() {
        // type is dereferenced directly because the constructors never let it be null.
        // bootstrapUrl and channelType are null-checked and count as 0.
        int typeHash = this.type.hashCode() * 31;
        int idsHash = DebugLog2.hashWith(DebugLog2.hashWith(DebugLog2.hashWith(DebugLog2.hashWith((typeHash + (this.bootstrapUrl == null ? 0 : this.bootstrapUrl.hashCode())) * 31, 31, this.workflowId), 31, this.connectionId), 31, this.productId), 31, this.customerId);
        // The booleans add 1231 for true and 1237 for false, the values Boolean.hashCode uses.
        int detailsHash = DebugLog2.hashWith(DebugLog2.hashWith((DebugLog2.hashWith(DebugLog2.hashWith((DebugLog2.hashWith(DebugLog2.hashWith((this.requiredDeviceIdentifiers.hashCode() + idsHash) * 31, 31, this.language), 31, this.piceaOneReturnUrl) + (this.finalized ? 1231 : 1237)) * 31, 31, this.sessionId), 31, this.emailTemplateUrl) + (this.completionEmailOptional ? 1231 : 1237)) * 31, 31, this.webflowURL), 31, this.workflowName);
        int channelHash = (detailsHash + (this.channelType != null ? this.channelType.hashCode() : 0)) * 31;
        // The two longs are folded by XOR of their high and low halves, as Long.hashCode does. The
        // fields covered match those compared in equals.
        return (channelHash + (int) (this.cacheDate ^ (this.cacheDate >>> 32))) * 31 + (int) (this.databaseId ^ (this.databaseId >>> 32));
    }
}
