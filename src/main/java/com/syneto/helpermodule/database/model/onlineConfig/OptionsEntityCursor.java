/*
 * Gives ObjectBox a typed cursor over stored OptionsEntity records. The constructor binds the
 * caller's transaction, cursor handle and store to the entity description in
 * EntitySchemaRegistry.optionsKind. The static block touches EntitySchemaRegistry when this class
 * is initialized, so that happens before any cursor is built. Instances depend on a live
 * Transaction and BoxStore supplied by the caller.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;
import unnamed.ManualDeviceIdentifiersSchema;

public final class OptionsEntityCursor extends Cursor<OptionsEntity> {
    public OptionsEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        // The transaction, cursor handle and store are passed to super unchanged; only the entity
        // description is fixed by this class.
        super(transaction, cursor, EntitySchemaRegistry.optionsKind, boxStore);
    }

    static {
        // Reads the schema properties so the schema class gets initialized.
        ManualDeviceIdentifiersSchema manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        // A class is initialized once per class loader, so only the first read can trigger
        // initialization; every following read repeats it and changes nothing.
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        manualDeviceIdentifiersSchema = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
    }
}
