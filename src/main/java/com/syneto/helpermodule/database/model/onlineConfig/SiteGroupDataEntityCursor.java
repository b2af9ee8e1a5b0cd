/*
 * Gives ObjectBox a cursor over SiteGroupDataEntity, binding a transaction, a native cursor handle
 * and the store to the entity metadata in EntitySchemaRegistry.siteGroupDataKind. Its static block
 * reads a field of EntitySchemaRegistry, so that class is initialized when this cursor class is.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;
import unnamed.ManualDeviceIdentifiersSchema;

public final class SiteGroupDataEntityCursor extends Cursor<SiteGroupDataEntity> {
    // Reads the property metadata so that it is initialized together with the cursor
    static {
        ManualDeviceIdentifiersSchema partnerId = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema sites = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema groupId = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
    }

    public SiteGroupDataEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EntitySchemaRegistry.siteGroupDataKind, boxStore);
    }

}
