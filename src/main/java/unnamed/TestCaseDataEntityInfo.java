package unnamed;

import com.syneto.helpermodule.database.model.TestCaseDataEntity;

public final class TestCaseDataEntityInfo implements EntitySchema {

   public static final SchemaBuilderE FACTORY = new SchemaBuilderE(17);
   public static final TestCaseDataEntityInfo INSTANCE = new TestCaseDataEntityInfo();
   public static final FieldInfo[] COLUMNS;
   public static final EntityRelation primaryKey;

   @Override
   public SchemaDescriptor getFactory() {
      return FACTORY;
   }

   @Override
   public FieldInfo[] getColumns() {
      return COLUMNS;
   }

   @Override
   public Class getEntityClass() {
      return TestCaseDataEntity.class;
   }

   static {
      // Column order matters: index 3 is valueId, the only column built with true, and it backs
      // the primary key below.
      FieldInfo[] columns = new FieldInfo[]{new FieldInfo("type", "type", 1, false), new FieldInfo("format", "format", 2, false), new FieldInfo(3), new FieldInfo("valueId", "valueId", 4, true)};
      COLUMNS = columns;
      // INSTANCE is declared before this block, so it is already set when used here.
      primaryKey = new EntityRelation(INSTANCE, EntitySchemaRegistry.testCaseDataKind, columns[3]);
   }
}
