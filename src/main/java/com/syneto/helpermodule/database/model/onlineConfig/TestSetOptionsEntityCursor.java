/*
 * Gives ObjectBox a cursor over TestSetOptionsEntity, tied to the metadata in
 * TestSetOptionsEntityInfo.INSTANCE. Its static block reads TestSetOptionsEntityInfo.FACTORY,
 * which makes the JVM initialize that class when this cursor class is initialized.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.SchemaBuilderE;
import unnamed.TestSetOptionsEntityInfo;

public final class TestSetOptionsEntityCursor extends Cursor<TestSetOptionsEntity> {
    // Reads the property metadata so that it is initialized together with the cursor
    static {
        SchemaBuilderE testSet = TestSetOptionsEntityInfo.FACTORY;
        SchemaBuilderE sortById = TestSetOptionsEntityInfo.FACTORY;
        SchemaBuilderE client = TestSetOptionsEntityInfo.FACTORY;
    }

    public TestSetOptionsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TestSetOptionsEntityInfo.INSTANCE, boxStore);
    }
}
