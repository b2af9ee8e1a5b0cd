package unnamed;

import com.syneto.helpermodule.database.model.onlineConfig.CheckConfigEntity;

public final class CheckConfigEntityInfo implements EntitySchema {
    public static final ImplementationFactory databaseFactory = new ImplementationFactory(6);

    /**
     * instance is declared before the static block, so tableInfo below receives the non-null
     * instance.
     */
    public static final CheckConfigEntityInfo instance = new CheckConfigEntityInfo();

    public static final FieldInfo[] columns;

    public static final RelationInfo tableInfo;

    static {
        FieldInfo idField = new FieldInfo("id", "id", 1, false);
        FieldInfo secondField = new FieldInfo(2);
        FieldInfo optionsIdField = new FieldInfo("optionsId", "optionsId", 3, true);
        // Column order is id, the second field, then optionsId. getColumns returns this shared
        // array, so callers must not modify it.
        columns = new FieldInfo[]{idField, secondField, optionsIdField};
        EntitySchemaRegistry optionsKind = EntitySchemaRegistry.optionsKind;
        // Links this entity to the options kind through optionsId, so it must be built after that
        // field.
        tableInfo = new RelationInfo(instance, optionsKind, optionsIdField);
    }

    @Override
    public final FieldInfo[] getColumns() {
        return columns;
    }

    @Override
    public final Class getEntityClass() {
        return CheckConfigEntity.class;
    }

    @Override
    public final SchemaDescriptor getDatabaseFactory() {
        return databaseFactory;
    }
}
