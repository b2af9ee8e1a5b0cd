/*
 * Cursor that binds TestCaseSolutionEntity to EntitySchemaRegistry.TEST_CASE_SOLUTION_KIND so
 * ObjectBox can read and write solutions within a transaction. The static block reads
 * EntitySchemaRegistry.PROPERTY only to make sure that class is initialised first.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.EntitySchemaRegistry;

public final class TestCaseSolutionEntityCursor extends Cursor<TestCaseSolutionEntity> {

    public TestCaseSolutionEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, EntitySchemaRegistry.TEST_CASE_SOLUTION_KIND, boxStore);
    }

    // Forces initialisation of the generated entity metadata.
    static {
        BrandedEnums property1 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property2 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property3 = EntitySchemaRegistry.PROPERTY;
        BrandedEnums property4 = EntitySchemaRegistry.PROPERTY;
    }
}
