/*
 * Describes the table schema for TestSetConfigEntity: a table info object, three columns and a
 * relation from the optionsId column to TestSetOptionsEntityInfo. The static block builds the
 * columns and the relation once, when the class loads.
 */
package unnamed;

import com.syneto.helpermodule.database.model.onlineConfig.TestSetConfigEntity;

public final class TestSetConfigTable implements EntitySchema {

        public static final SchemaBuilderE tableInfo = new SchemaBuilderE(22);
        public static final TestSetConfigTable INSTANCE = new TestSetConfigTable();
        public static final RelationInfo optionsForeignKey;

        public static final FieldInfo[] columns;

        @Override
        public SchemaDescriptor getTableInfo() {
            return tableInfo;
        }

        @Override
        public FieldInfo[] getColumns() {
            return columns;
        }

        @Override
        public Class getEntityClass() {
            return TestSetConfigEntity.class;
        }

    static {
        // INSTANCE is declared above this block, so it is already set when the relation is built;
        // placing the block above it would hand the relation a null table.
        FieldInfo idField = new FieldInfo("id", "id", 1, false);
        FieldInfo secondField = new FieldInfo(2);
        FieldInfo optionsIdField = new FieldInfo("optionsId", "optionsId", 3, true);
        columns = new FieldInfo[] {idField, secondField, optionsIdField};
        optionsForeignKey = new RelationInfo(INSTANCE, TestSetOptionsEntityInfo.INSTANCE, optionsIdField);
    }
}
