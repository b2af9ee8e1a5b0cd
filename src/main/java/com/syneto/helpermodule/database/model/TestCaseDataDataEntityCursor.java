/*
 * Cursor type for TestCaseDataDataEntity, bound to testCaseDataDataEntityInfo. The static block
 * reads the registry entries for json and string, which initializes EntitySchemaRegistry together
 * with this class.
 */
package com.syneto.helpermodule.database.model;

import com.syneto.helpermodule.database.converter.JsonObjectConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.EntitySchemaRegistry;

@SuppressWarnings("unused") public final
class TestCaseDataDataEntityCursor extends Cursor<TestCaseDataDataEntity> {
    // Loads the generated property metadata together with the cursor.
    static {
        BrandedEnums json = EntitySchemaRegistry.property;
        BrandedEnums string = EntitySchemaRegistry.property;
    }

    public TestCaseDataDataEntityCursor(Transaction transaction, long tx, BoxStore boxStore) {
        // The transaction, the handle and the store pass through unchanged to the base Cursor.
        super(transaction, tx, EntitySchemaRegistry.testCaseDataDataEntityInfo, boxStore);
        new JsonObjectConverter();
    }
}
