package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.SchemaBuilderE;
import unnamed.TestCaseConfigTable;

/**
 * Cursor over TestCaseConfigEntity rows, bound to TestCaseConfigTable.instance as its entity info.
 */
public final class TestCaseConfigEntityCursor extends Cursor<TestCaseConfigEntity> {
    // Reads the property metadata so that it is initialized together with the cursor
    static {
        // Reading a static field forces TestCaseConfigTable to initialize here; the locals
        // themselves are never used.
        SchemaBuilderE id = TestCaseConfigTable.modelInfo;
        SchemaBuilderE optionsForeignKey = TestCaseConfigTable.modelInfo;
    }

    public TestCaseConfigEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TestCaseConfigTable.instance, boxStore);
    }
}
