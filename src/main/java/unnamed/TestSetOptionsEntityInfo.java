/*
 * Metadata for the TestSetOptionsEntity class: a factory, four column descriptions and relation
 * info, all held in static fields and returned by the getters.
 */
package unnamed;

import com.syneto.helpermodule.database.model.onlineConfig.TestSetOptionsEntity;

public final class TestSetOptionsEntityInfo implements EntityMetadata {

    public static final SchemaBuilderE FACTORY = new SchemaBuilderE(24);

    public static final TestSetOptionsEntityInfo INSTANCE = new TestSetOptionsEntityInfo();

    public static final FieldInfo[] COLUMNS = new FieldInfo[]{
            new FieldInfo("testSet", "testSet", 4, false),
            new FieldInfo("sortById", "sortById", 1, false),
            new FieldInfo("client", "client", 2, false),
            new FieldInfo(3)
    };

    /**
     * Declared after INSTANCE because static fields initialize in text order, and INSTANCE would
     * still be null above it.
     */
    public static final RelationInfo TABLE_INFO = new RelationInfo(
            INSTANCE,
            TestCaseConfigTable.instance,
            7
    );

    @Override
    public final EntityFactory getFactory() {
        return FACTORY;
    }

    @Override
    public final FieldInfo[] getColumns() {
        // Returns the shared array itself, so a caller who changes it changes it for every user.
        return COLUMNS;
    }

    @Override
    public final Class getEntityClass() {
        return TestSetOptionsEntity.class;
    }
}
