/*
 * Static schema description binding OperationConfigurationEntity to nine column descriptors and to
 * an adapter built as BrandedEnums(18), plus four relation handles that link this schema to other
 * tables. Callers use the shared INSTANCE, and getColumns hands out the static array itself. Every
 * value is built once, when the class is initialized.
 */
package unnamed;

import com.syneto.helpermodule.database.model.onlineConfig.OperationConfigurationEntity;

public final class OperationConfigurationMapping implements EntitySchema {
    public static final BrandedEnums converter = new BrandedEnums(18);
    /**
     * Declared before the static block, so it already exists when the block passes it to each jr2
     * constructor; field initializers and the block run in text order.
     */
    public static final OperationConfigurationMapping INSTANCE = new OperationConfigurationMapping();
    public static final FieldInfo[] columns;
    public static final jr2 manualDeviceIdentifiersId;
    public static final jr2 operatorName;
    public static final jr2 titleForQuestions;
    public static final jr2 questions;

    static {
        // Positions run from 1 to 9 in array order, and only manualDeviceIdentifiersId gets true
        // as its last argument.
        FieldInfo transactionIdInfo = new FieldInfo("transactionId", "transactionId", 1, false);
        FieldInfo supervisorNameInfo = new FieldInfo("supervisorName", "supervisorName", 2, false);
        FieldInfo operatorNameInfo = new FieldInfo("operatorName", "operatorName", 3, false);
        FieldInfo titleForQuestionsInfo = new FieldInfo("titleForQuestions", "titleForQuestions", 4, false);
        FieldInfo customFieldsInfo = new FieldInfo("customFields", "customFields", 5, false);
        FieldInfo propertiesInfo = new FieldInfo("properties", "properties", 6, false);
        FieldInfo questionsInfo = new FieldInfo("questions", "questions", 7, false);
        // Position 8 is built from its index alone, with no names.
        FieldInfo field8Info = new FieldInfo(8);
        FieldInfo manualDeviceIdentifiersIdInfo = new FieldInfo("manualDeviceIdentifiersId", "manualDeviceIdentifiersId", 9, true);
        columns = new FieldInfo[]{transactionIdInfo, supervisorNameInfo, operatorNameInfo, titleForQuestionsInfo, customFieldsInfo, propertiesInfo, questionsInfo, field8Info, manualDeviceIdentifiersIdInfo};

        EntitySchemaRegistry registry = EntitySchemaRegistry.manualDeviceIdentifiersKind;
        // This handle takes the FieldInfo object itself, while the other three take a plain
        // integer.
        manualDeviceIdentifiersId = new jr2(INSTANCE, registry, manualDeviceIdentifiersIdInfo);
        TestCaseConfigTable testCaseTable = TestCaseConfigTable.instance;
        // Each of the remaining handles pairs this schema with another table's singleton and an
        // integer argument.
        operatorName = new jr2(INSTANCE, testCaseTable, 3);
        CheckConfigEntityInfo checkConfigInfo = CheckConfigEntityInfo.instance;
        titleForQuestions = new jr2(INSTANCE, checkConfigInfo, 4);
        TestSetConfigTable testSetTable = TestSetConfigTable.INSTANCE;
        questions = new jr2(INSTANCE, testSetTable, 6);
    }

    @Override
    public final SchemaDescriptor getAdapter() {
        return converter;
    }

    @Override
    public final Class getEntityClass() {
        return OperationConfigurationEntity.class;
    }

    @Override
    public final FieldInfo[] getColumns() {
        // Returns the shared array, not a copy, so a change made through it is seen by every
        // caller.
        return columns;
    }
}
