/*
 * Describes the session configuration table. It lists fourteen columns and defines seven relations
 * that link the id columns siteId through tradeInCredentialsId to other entity schemas. The static
 * block creates the singleton first so that every EntityRelation can reference it. It then picks
 * each foreign-key column out of COLUMNS by array index. getFactory, getColumns and getEntityClass
 * only return this static data.
 */
package unnamed;

import com.syneto.helpermodule.database.model.onlineConfig.SessionConfigurationEntity;

public final class SessionConfigurationEntityTableInfo implements EntitySchema {
    public static final SchemaBuilderE FACTORY = new SchemaBuilderE(5);
    /**
     * The third argument counts from 1 while array indexes start at 0, so siteId (number 8) sits
     * at COLUMNS[7]. The fourth argument is true for exactly the seven columns that back
     * relations.
     */
    public static final FieldInfo[] COLUMNS = {new FieldInfo("sessionId", "sessionId", 1, false), new FieldInfo("workflowId", "workflowId", 2, false), new FieldInfo("workflowName", "workflowName", 3, false), new FieldInfo("language", "language", 4, false), new FieldInfo("workflowType", "workflowType", 5, false), new FieldInfo("sensitiveDataPolicy", "sensitiveDataPolicy", 6, false), new FieldInfo(7), new FieldInfo("siteId", "siteId", 8, true), new FieldInfo("userId", "userId", 9, true), new FieldInfo("licenseId", "licenseId", 10, true), new FieldInfo("reportingId", "reportingId", 11, true), new FieldInfo("deviceDatabaseId", "deviceDatabaseId", 12, true), new FieldInfo("graphApiCredentialsId", "graphApiCredentialsId", 13, true), new FieldInfo("tradeInCredentialsId", "tradeInCredentialsId", 14, true)};
    /**
     * Field initializers and the static block run in text order, so COLUMNS is already filled when
     * the block below indexes it. Moving the array after the block would leave it null there.
     */
    public static final SessionConfigurationEntityTableInfo INSTANCE;
    public static final EntityRelation SITE_ID;
    public static final EntityRelation USER_ID;
    public static final EntityRelation LICENSE_ID;
    public static final EntityRelation REPORTING_ID;
    public static final EntityRelation DEVICE_DATABASE_ID;
    public static final EntityRelation GRAPH_API_CREDENTIALS_ID;
    public static final EntityRelation TRADE_IN_CREDENTIALS_ID;

    static {
        // The singleton is created before any relation so that each relation can name this schema
        // as its source.
        SessionConfigurationEntityTableInfo sessionConfigurationEntityTableInfo = new SessionConfigurationEntityTableInfo();
        INSTANCE = sessionConfigurationEntityTableInfo;
        SiteDetailsEntityInfo siteDetailsEntityInfo = SiteDetailsEntityInfo.INSTANCE;
        // Index 7 is siteId. The indexes used below, 8 to 13, map in turn to userId through
        // tradeInCredentialsId.
        FieldInfo siteIdKind = COLUMNS[7];
        SITE_ID = new EntityRelation(sessionConfigurationEntityTableInfo, siteDetailsEntityInfo, siteIdKind);
        EntitySchemaRegistry userInformationKind = EntitySchemaRegistry.userInformationKind;
        FieldInfo userIdKind = COLUMNS[8];
        USER_ID = new EntityRelation(sessionConfigurationEntityTableInfo, userInformationKind, userIdKind);
        EntitySchemaRegistry licenseConfigurationKind = EntitySchemaRegistry.licenseConfigurationKind;
        FieldInfo licenseIdKind = COLUMNS[9];
        LICENSE_ID = new EntityRelation(sessionConfigurationEntityTableInfo, licenseConfigurationKind, licenseIdKind);
        EntitySchemaRegistry configCredentialsKind = EntitySchemaRegistry.configCredentialsKind;
        FieldInfo reportingIdKind = COLUMNS[10];
        // The reporting, device database and Graph API id columns all point at
        // configCredentialsKind. The trade-in column uses credentialsKind, a different schema.
        REPORTING_ID = new EntityRelation(sessionConfigurationEntityTableInfo, configCredentialsKind, reportingIdKind);
        EntitySchemaRegistry configCredentialsKind2 = EntitySchemaRegistry.configCredentialsKind;
        FieldInfo deviceDatabaseIdKind = COLUMNS[11];
        DEVICE_DATABASE_ID = new EntityRelation(sessionConfigurationEntityTableInfo, configCredentialsKind2, deviceDatabaseIdKind);
        EntitySchemaRegistry configCredentialsKind3 = EntitySchemaRegistry.configCredentialsKind;
        FieldInfo graphApiCredentialsIdKind = COLUMNS[12];
        GRAPH_API_CREDENTIALS_ID = new EntityRelation(sessionConfigurationEntityTableInfo, configCredentialsKind3, graphApiCredentialsIdKind);
        EntitySchemaRegistry credentialsKind = EntitySchemaRegistry.credentialsKind;
        FieldInfo tradeInCredentialsIdKind = COLUMNS[13];
        TRADE_IN_CREDENTIALS_ID = new EntityRelation(sessionConfigurationEntityTableInfo, credentialsKind, tradeInCredentialsIdKind);
    }

    @Override
    public final SchemaDescriptor getFactory() {
        return FACTORY;
    }

    @Override
    public final FieldInfo[] getColumns() {
        return COLUMNS;
    }

    @Override
    public final Class getEntityClass() {
        return SessionConfigurationEntity.class;
    }
}
