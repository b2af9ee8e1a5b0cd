/*
 * Cursor that binds TestCaseItemRowEntity to its ObjectBox metadata,
 * EntitySchemaRegistry.TEST_CASE_ITEM_ROW_KIND, for reading and writing within a transaction.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.EntitySchemaRegistry;

public final class TestCaseItemRowEntityCursor extends Cursor<TestCaseItemRowEntity> {

    public TestCaseItemRowEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, EntitySchemaRegistry.TEST_CASE_ITEM_ROW_KIND, boxStore);
    }

    // Forces initialisation of the generated entity metadata.
    static {
        // Each local receives the same EntitySchemaRegistry.PROPERTY value. Reading it is what
        // makes the JVM initialise EntitySchemaRegistry if that has not happened yet.
        BrandedEnums property1 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property2 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property3 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property4 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property5 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property6 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property7 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property8 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property9 = EntitySchemaRegistry.PROPERTY;
    }
}
