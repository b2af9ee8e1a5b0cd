/*
 * Describes the stored layout of TestCaseIssueDataEntity: its schema factory, a relation to
 * TestCaseDataEntityInfo, and its columns issueId, severity and description with ids 1 to 3, plus
 * a fourth FieldInfo.
 */
package unnamed;

import com.syneto.helpermodule.database.model.TestCaseIssueDataEntity;

public final class TestCaseIssueDataInfo implements SchemaDescriptor {
  public static final TestCaseIssueDataInfo INSTANCE = new TestCaseIssueDataInfo();

  public static final IndexedEntityFactory DESCRIPTOR =
      new IndexedEntityFactory(18);

  public static final FieldInfo[] COLUMNS = new FieldInfo[] {
          new FieldInfo("issueId", "issueId", 1, false),
          new FieldInfo("severity", "severity", 2, false),
          new FieldInfo("description", "description", 3, false),
          new FieldInfo(4)
  };

  /**
   * Declared after INSTANCE because static fields initialize in source order; declared earlier,
   * RelationInfo would receive null.
   */
  public static final RelationInfo TABLE_INFO = new RelationInfo(
          INSTANCE, TestCaseDataEntityInfo.INSTANCE, 8);

  @Override
  public final EntityFactory getSchema() {
    return DESCRIPTOR;
  }

  @Override
  public final FieldInfo[] getColumns() {
    return COLUMNS;
  }

  @Override
  public final Class getEntityClass() {
    return TestCaseIssueDataEntity.class;
  }
}
