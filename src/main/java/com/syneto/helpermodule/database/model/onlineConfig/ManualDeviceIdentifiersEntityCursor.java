/*
 * ObjectBox cursor for ManualDeviceIdentifiersEntity rows. The constructor hands the transaction,
 * native cursor handle and store to the Cursor base class with the manual device identifiers kind
 * from EntitySchemaRegistry. The static block reads that registry before any instance is built.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;
import unnamed.SchemaProperty;

public final class ManualDeviceIdentifiersEntityCursor extends Cursor<ManualDeviceIdentifiersEntity> {
    public ManualDeviceIdentifiersEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, EntitySchemaRegistry.manualDeviceIdentifiersKind, boxStore);
    }

    // Reads the schema properties so the schema is initialized before the cursor is used.
    static {
        SchemaProperty property = EntitySchemaRegistry.schemaProperty;
        SchemaProperty property1 = EntitySchemaRegistry.schemaProperty;
        SchemaProperty property2 = EntitySchemaRegistry.schemaProperty;
    }
}
