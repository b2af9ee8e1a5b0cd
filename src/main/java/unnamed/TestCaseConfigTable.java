package unnamed;

import com.syneto.helpermodule.database.model.onlineConfig.TestCaseConfigEntity;

/**
 * Describes the storage schema for TestCaseConfigEntity: a fixed table descriptor, three column
 * descriptors and a relation from the optionsId column to the options kind. A single shared
 * instance reports them.
 */
public final class TestCaseConfigTable implements EntitySchema {
  public static final SelectorDescriptor tableInfo = new SelectorDescriptor(15);
  
  /**
   * Declared before the static block, so it is already set when optionsRelation is built there.
   */
  public static final TestCaseConfigTable instance = new TestCaseConfigTable();
  
  public static final FieldInfo[] columns;
  
  public static final jr2 optionsRelation;
  
  static {
    FieldInfo fieldInfo1 = new FieldInfo("id", "id", 1, false);
    FieldInfo fieldInfo2 = new FieldInfo(2);
    FieldInfo fieldInfo3 = new FieldInfo("optionsId", "optionsId", 3, true);
    columns = new FieldInfo[] { fieldInfo1, fieldInfo2, fieldInfo3 };
    // Uses the same fieldInfo3 object held in columns as the relation's linking column.
    optionsRelation = new jr2(instance, EntitySchemaRegistry.optionsKind, fieldInfo3);
  }
  
  @Override
  public final SchemaDescriptor getTableInfo() {
    return tableInfo;
  }
  
  @Override
  public final FieldInfo[] getColumns() {
    return columns;
  }
  
  @Override
  public final Class getEntityClass() {
    return TestCaseConfigEntity.class;
  }
}
