/*
 * Describes the SiteDetailsDataEntity schema as a singleton. A static block builds the table info,
 * eleven column descriptors numbered 1 to 11, and a relation tying the siteGroupId column to the
 * site group kind. The three getters only return these static values, so every caller shares the
 * same columns array.
 */
package unnamed;

import com.syneto.helpermodule.database.model.onlineConfig.SiteDetailsDataEntity;

public final class SiteDetailsEntityInfo implements EntitySchema {
    public static final AppLog tableInfo;
    public static final SiteDetailsEntityInfo INSTANCE;
    public static final FieldInfo[] columns;
    public static final EntityRelation siteGroupRelation;

    @Override // unnamed.EntitySchema
    public final SchemaDescriptor getTableInfo() {
        return tableInfo;
    }

    @Override // unnamed.EntitySchema
    public final FieldInfo[] getColumns() {
        return columns;
    }

    @Override // unnamed.EntitySchema
    public final Class getEntityClass() {
        return SiteDetailsDataEntity.class;
    }

    static {
        AppLog appLog = new AppLog(8);
        tableInfo = appLog;
        // INSTANCE must exist before the relation below, which takes it as its first argument.
        SiteDetailsEntityInfo instance = new SiteDetailsEntityInfo();
        INSTANCE = instance;
        // Each descriptor passes the same name twice along with its 1-based position; the last
        // flag is false for all but siteGroupId.
        FieldInfo columnInfo = new FieldInfo("siteId", "siteId", 1, false);
        FieldInfo columnInfo2 = new FieldInfo("siteUid", "siteUid", 2, false);
        FieldInfo columnInfo3 = new FieldInfo("type", "type", 3, false);
        FieldInfo columnInfo4 = new FieldInfo("name", "name", 4, false);
        FieldInfo columnInfo5 = new FieldInfo("address", "address", 5, false);
        FieldInfo columnInfo6 = new FieldInfo("region", "region", 6, false);
        FieldInfo columnInfo7 = new FieldInfo("city", "city", 7, false);
        FieldInfo columnInfo8 = new FieldInfo("country", "country", 8, false);
        FieldInfo columnInfo9 = new FieldInfo("externalId", "externalId", 9, false);
        // Position 10 uses the single-argument constructor, so no name is passed for it.
        FieldInfo columnInfo10 = new FieldInfo(10);
        FieldInfo columnInfo11 = new FieldInfo("siteGroupId", "siteGroupId", 11, true);
        columns = new FieldInfo[]{columnInfo, columnInfo2, columnInfo3, columnInfo4, columnInfo5, columnInfo6, columnInfo7, columnInfo8, columnInfo9, columnInfo10, columnInfo11};
        EntitySchemaRegistry tableInfo2 = EntitySchemaRegistry.siteGroupDataKind;
        // The relation reuses the same siteGroupId descriptor object held in columns.
        siteGroupRelation = new EntityRelation(instance, tableInfo2, columnInfo11);
    }
}
