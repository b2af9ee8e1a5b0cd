/*
 * Cursor type for TestCaseDataEntity. Unlike the other cursors it draws its metadata from
 * TestCaseDataEntityInfo, and its static block reads the type, format and valueId entries so that
 * class initializes first.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.SchemaBuilderE;
import unnamed.TestCaseDataEntityInfo;

@SuppressWarnings("unused") public final
class TestCaseDataEntityCursor extends Cursor<TestCaseDataEntity> {
    // Loads the generated property metadata together with the cursor.
    static {
        SchemaBuilderE type = TestCaseDataEntityInfo.property;
        SchemaBuilderE format = TestCaseDataEntityInfo.property;
        SchemaBuilderE valueId = TestCaseDataEntityInfo.property;
    }

    public TestCaseDataEntityCursor(Transaction transaction, long tx, BoxStore boxStore) {
        // entityInfo binds this cursor to TestCaseDataEntity.
        super(transaction, tx, TestCaseDataEntityInfo.entityInfo, boxStore);
    }
}
