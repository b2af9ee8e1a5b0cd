/*
 * Gives ObjectBox a cursor over UserInformationEntity, created over a transaction, a native cursor
 * handle and the store, with EntitySchemaRegistry.userInformationKind as metadata. Its static
 * block reads EntitySchemaRegistry.manualDeviceIdentifiersSchema once per property, which
 * initializes EntitySchemaRegistry when the cursor class is initialized.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;
import unnamed.ManualDeviceIdentifiersSchema;

public final class UserInformationEntityCursor extends Cursor<UserInformationEntity> {
    // Reads the property metadata so that it is initialized together with the cursor
    static {
        ManualDeviceIdentifiersSchema id = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema name = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema userId = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema originalUserId = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema clientId = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
    }

    public UserInformationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EntitySchemaRegistry.userInformationKind, boxStore);
    }
}
