package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.SchemaBuilderE;
import unnamed.TestSetConfigTable;

/**
 * Cursor over TestSetConfigEntity rows.
 */
public final class TestSetConfigEntityCursor extends Cursor<TestSetConfigEntity> {
    // Reads the property metadata so that it is initialized together with the cursor
    static {
        SchemaBuilderE id = TestSetConfigTable.tableInfo;
        SchemaBuilderE optionsForeignKey = TestSetConfigTable.tableInfo;
    }

    public TestSetConfigEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // TestSetConfigTable.INSTANCE supplies the entity info, while the static block reads
        // tableInfo from the same class.
        super(tx, cursor, TestSetConfigTable.INSTANCE, boxStore);
    }
}
