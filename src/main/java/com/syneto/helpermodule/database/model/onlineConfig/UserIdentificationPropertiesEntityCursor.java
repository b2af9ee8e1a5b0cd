/*
 * Gives ObjectBox a cursor over UserIdentificationPropertiesEntity, bound to the metadata in
 * EntitySchemaRegistry.userIdentificationPropertiesKind. The static block assigns
 * EntitySchemaRegistry.manualDeviceIdentifiersSchema to one local per text property. The locals go
 * out of scope at once, so the block's lasting effect is that EntitySchemaRegistry is initialized
 * when this cursor class is. The constructor passes the transaction, the native cursor handle and
 * the store straight to the Cursor base.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;
import unnamed.ManualDeviceIdentifiersSchema;

public final class UserIdentificationPropertiesEntityCursor extends Cursor<UserIdentificationPropertiesEntity> {
    // Reads the property metadata so that it is initialized together with the cursor
    static {
        ManualDeviceIdentifiersSchema title = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema message = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema userIdInputTitle = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema marketingConsentTitle = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema marketingConsentMessage = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema marketingConsentCheckbox = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema actionContinue = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
        ManualDeviceIdentifiersSchema actionCancel = EntitySchemaRegistry.manualDeviceIdentifiersSchema;
    }

    public UserIdentificationPropertiesEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EntitySchemaRegistry.userIdentificationPropertiesKind, boxStore);
    }
}
