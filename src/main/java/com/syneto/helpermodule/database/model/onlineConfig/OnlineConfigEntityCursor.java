/*
 * ObjectBox cursor for OnlineConfigEntity rows. The constructor takes the transaction, native
 * cursor handle and store and hands them to the Cursor base class, together with the online config
 * kind from OnlineConfigEntitySchema, which ties the cursor to that entity's schema. The static
 * block runs once, when the class is first initialized, and reads OnlineConfigEntitySchema before
 * any cursor is built.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.OnlineConfigEntitySchema;
import unnamed.SchemaProperty;

public final class OnlineConfigEntityCursor extends Cursor<OnlineConfigEntity> {
    public OnlineConfigEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        // OnlineConfigEntitySchema also holds the relation info used by OnlineConfigEntity's ToOne
        // and ToMany fields, so the cursor and the entity rely on the same schema class.
        super(transaction, cursor, OnlineConfigEntitySchema.onlineConfigKind, boxStore);
    }

    // Reads the schema properties so the schema is initialized before the cursor is used.
    static {
        // All twenty-five reads take the same schemaProperty field. The first read is what
        // triggers static initialization of OnlineConfigEntitySchema if it has not yet run.
        SchemaProperty property = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property1 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property2 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property3 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property4 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property5 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property6 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property7 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property8 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property9 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property10 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property11 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property12 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property13 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property14 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property15 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property16 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property17 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property18 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property19 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property20 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property21 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property22 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property23 = OnlineConfigEntitySchema.schemaProperty;
        SchemaProperty property24 = OnlineConfigEntitySchema.schemaProperty;
    }
}
