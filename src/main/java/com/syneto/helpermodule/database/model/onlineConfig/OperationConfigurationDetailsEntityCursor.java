/*
 * ObjectBox cursor for OperationConfigurationDetailsEntity. It hands the transaction, the native
 * cursor handle and the box store to the base Cursor, together with the entity info from
 * OperationConfigurationDetailsMapping. It keeps one IntListConverter for each integer id list
 * field of the entity, matched by name.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import com.syneto.helpermodule.database.converter.IntListConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.OperationConfigurationDetailsMapping;

public final class OperationConfigurationDetailsEntityCursor extends Cursor<OperationConfigurationDetailsEntity> {
    /**
     * Separate converter instances, one per list field, so each field keeps its own converter
     * object for the life of the cursor.
     */
    private final IntListConverter testSetQueueConverter = new IntListConverter();
    private final IntListConverter selectedTestCasesQueueConverter = new IntListConverter();
    private final IntListConverter groupTestCasesConverter = new IntListConverter();
    private final IntListConverter testSetsConverter = new IntListConverter();

    static {
        BrandedEnums property = OperationConfigurationDetailsMapping.property;
        BrandedEnums property0 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property1 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property2 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property3 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property4 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property5 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property6 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property7 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property8 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property9 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property10 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property11 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property12 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property13 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property14 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property15 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property16 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property17 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property18 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property19 = OperationConfigurationDetailsMapping.property;
        BrandedEnums property20 = OperationConfigurationDetailsMapping.property;
    }

    /**
     * The long is the native cursor handle that ObjectBox passes when it opens a cursor inside the
     * given transaction.
     */
    public  OperationConfigurationDetailsEntityCursor(
            Transaction transaction,
            long cursor,
            BoxStore boxStore
    ) {
        // OperationConfigurationDetailsMapping.entityInfo tells the base Cursor which entity type
        // and properties it reads and writes.
        super(transaction, cursor, OperationConfigurationDetailsMapping.entityInfo, boxStore);
    }
}
