/*
 * Binds ConfigCredentialsEntity to an ObjectBox store through a Cursor built on the given
 * Transaction and handle, with EntitySchemaRegistry.configCredentialsKind as metadata; both static
 * fields take EntitySchemaRegistry.property.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;

public final class ConfigCredentialsEntityCursor extends Cursor<ConfigCredentialsEntity> {
    private static final Object obj_key = EntitySchemaRegistry.property;
    private static final Object obj_clientId = EntitySchemaRegistry.property;

    public ConfigCredentialsEntityCursor(Transaction tx, long cursor, BoxStore __boxStore) {
        super(tx, cursor, EntitySchemaRegistry.configCredentialsKind, __boxStore);
    }

}
