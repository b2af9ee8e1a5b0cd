/*
 * Binds LicenseConfigCredentialsEntity to an ObjectBox store through a Cursor built on the given
 * Transaction and handle, with EntitySchemaRegistry.licenseConfigCredentialsKind as metadata. The
 * four static fields, one for each string field, take EntitySchemaRegistry.property.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;

public final class LicenseConfigCredentialsEntityCursor extends Cursor<LicenseConfigCredentialsEntity> {
    private static final Object obj_key = EntitySchemaRegistry.property;
    private static final Object obj_clientId = EntitySchemaRegistry.property;
    private static final Object obj_productId = EntitySchemaRegistry.property;
    private static final Object obj_customerId = EntitySchemaRegistry.property;

    public LicenseConfigCredentialsEntityCursor(Transaction tx, long cursor, BoxStore __boxStore) {
        super(tx, cursor, EntitySchemaRegistry.licenseConfigCredentialsKind, __boxStore);
    }

}
