/*
 * Binds CredentialsEntity to an ObjectBox store through a Cursor built on the given Transaction
 * and handle, with EntitySchemaRegistry.credentialsKind as metadata; both static fields take
 * EntitySchemaRegistry.property.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;

public final class CredentialsEntityCursor extends Cursor<CredentialsEntity> {
    private static final Object obj_key = EntitySchemaRegistry.property;
    private static final Object obj_id = EntitySchemaRegistry.property;

    public CredentialsEntityCursor(Transaction tx, long cursor, BoxStore __boxStore) {
        super(tx, cursor, EntitySchemaRegistry.credentialsKind, __boxStore);
    }

}
