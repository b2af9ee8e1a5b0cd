/*
 * Describes the schema for TestCaseStatusEntity. Its FieldInfo array, RelationInfo objects, shared
 * INSTANCE and SchemaBuilderE factory are all built once in the static block. The EntitySchema
 * methods return these same static objects, so every caller shares one array and one factory.
 */
package unnamed;

import com.syneto.helpermodule.database.model.TestCaseStatusEntity;

public final class TestCaseStatusEntityTableInfo implements EntitySchema {
    public static final SchemaBuilderE FACTORY;
    public static final TestCaseStatusEntityTableInfo INSTANCE;
    public static final RelationInfo elapsedTimeColumn;
    public static final FieldInfo[] columns;
    public static final RelationInfo extraInfoIdRef;
    public static final RelationInfo optionsIdRef;
    public static final RelationInfo progressColumn;
    public static final RelationInfo stopOnFailureColumn;

    static {
        FACTORY = new SchemaBuilderE(21);
        // INSTANCE must exist before the RelationInfo objects are built, because each one takes it
        // as its first argument.
        TestCaseStatusEntityTableInfo testCaseStatusEntityTableInfo = new TestCaseStatusEntityTableInfo();
        INSTANCE = testCaseStatusEntityTableInfo;
        // Most entries carry a name twice, a number and a flag; the flag is true only for
        // optionsId and extraInfoId. Index 11 is built from the number 14 alone, so from there on
        // the array index and the number differ.
        columns = new FieldInfo[]{new FieldInfo("caseId", "caseId", 1, false), new FieldInfo("timestamp", "timestamp", 2, false), new FieldInfo("status", "status", 3, false), new FieldInfo("resultMessage", "resultMessage", 4, false), new FieldInfo("errorCodeValue", "errorCodeValue", 5, false), new FieldInfo("errorMessage", "errorMessage", 6, false), new FieldInfo("resultSourceValue", "resultSourceValue", 7, false), new FieldInfo("estimatedDuration", "estimatedDuration", 8, false), new FieldInfo("progress", "progress", 9, false), new FieldInfo("elapsedTime", "elapsedTime", 10, false), new FieldInfo("stopOnFailure", "stopOnFailure", 11, false), new FieldInfo(14), new FieldInfo("optionsId", "optionsId", 12, true), new FieldInfo("extraInfoId", "extraInfoId", 13, true)};
        EntitySchemaRegistry entitySchemaRegistry = EntitySchemaRegistry.optionsKind;
        // These two relations take their FieldInfo by array index, 12 and 13, while the three
        // below take the plain ints 9, 10 and 11.
        optionsIdRef = new RelationInfo(testCaseStatusEntityTableInfo, entitySchemaRegistry, columns[12]);
        EntitySchemaRegistry entitySchemaRegistry2 = EntitySchemaRegistry.extraInfoKind;
        extraInfoIdRef = new RelationInfo(testCaseStatusEntityTableInfo, entitySchemaRegistry2, columns[13]);
        progressColumn = new RelationInfo(testCaseStatusEntityTableInfo, TestCaseIssueDataInfo.INSTANCE, 9);
        elapsedTimeColumn = new RelationInfo(testCaseStatusEntityTableInfo, EntitySchemaRegistry.testCaseSolutionKind, 10);
        stopOnFailureColumn = new RelationInfo(testCaseStatusEntityTableInfo, TestCaseDataEntityInfo.INSTANCE, 11);
    }

    @Override
    public SchemaBuilder getFactory() {
        return FACTORY;
    }

    @Override
    public FieldInfo[] getColumns() {
        return columns;
    }

    @Override
    public Class getEntityClass() {
        return TestCaseStatusEntity.class;
    }
}
