/*
 * ObjectBox cursor for LicenseConfigurationEntity rows. The constructor passes the transaction,
 * native cursor handle and store to the Cursor base class, together with the license configuration
 * kind from EntitySchemaRegistry. That kind fixes which entity type this cursor reads and writes.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;
import unnamed.SchemaProperty;

public final class LicenseConfigurationEntityCursor extends Cursor<LicenseConfigurationEntity> {
    public LicenseConfigurationEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, EntitySchemaRegistry.licenseConfigurationKind, boxStore);
    }

    // Reads the schema properties so the schema is initialized before the cursor is used.
    static {
        SchemaProperty property = EntitySchemaRegistry.schemaProperty;
        SchemaProperty property1 = EntitySchemaRegistry.schemaProperty;
        SchemaProperty property2 = EntitySchemaRegistry.schemaProperty;
        SchemaProperty property3 = EntitySchemaRegistry.schemaProperty;
    }
}
