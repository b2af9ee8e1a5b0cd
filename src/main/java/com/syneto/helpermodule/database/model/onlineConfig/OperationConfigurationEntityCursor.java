/*
 * ObjectBox cursor for OperationConfigurationEntity. It passes the transaction, the native cursor
 * handle, the box store and OperationConfigurationMapping.INSTANCE as entity info to the base
 * Cursor. It keeps one JsonArrayConverter for each of the entity's four JSON-array fields, matched
 * by name.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import com.syneto.helpermodule.database.converter.JsonArrayConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.OperationConfigurationMapping;

public final class OperationConfigurationEntityCursor extends Cursor<OperationConfigurationEntity> {
    private final JsonArrayConverter titleForQuestionsConverter = new JsonArrayConverter();
    private final JsonArrayConverter customFieldsConverter = new JsonArrayConverter();
    private final JsonArrayConverter propertiesConverter = new JsonArrayConverter();
    private final JsonArrayConverter questionsConverter = new JsonArrayConverter();

    static {
        BrandedEnums property = OperationConfigurationMapping.property;
        BrandedEnums property0 = OperationConfigurationMapping.property;
        BrandedEnums property1 = OperationConfigurationMapping.property;
        BrandedEnums property2 = OperationConfigurationMapping.property;
        BrandedEnums property3 = OperationConfigurationMapping.property;
        BrandedEnums property4 = OperationConfigurationMapping.property;
        BrandedEnums property5 = OperationConfigurationMapping.property;
        BrandedEnums property6 = OperationConfigurationMapping.property;
    }

    public  OperationConfigurationEntityCursor(
            Transaction transaction,
            long cursor,
            BoxStore boxStore
    ) {
        // Unlike the other cursors, this one passes the mapping's INSTANCE rather than an
        // entityInfo field as the entity description.
        super(transaction, cursor, OperationConfigurationMapping.INSTANCE, boxStore);
    }
}
