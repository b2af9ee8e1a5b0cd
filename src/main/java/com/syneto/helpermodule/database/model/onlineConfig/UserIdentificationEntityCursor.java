/*
 * Gives ObjectBox a cursor over UserIdentificationEntity within a given transaction. The
 * constructor hands the base class the metadata in UserIdentificationPropertiesEntityInfo.instance
 * together with the native cursor handle and the store. The static block reads that class's
 * tableInfo field once per property, so the class is initialized when this cursor class first is.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.SchemaBuilderG;
import unnamed.UserIdentificationPropertiesEntityInfo;

public final class UserIdentificationEntityCursor extends Cursor<UserIdentificationEntity> {
    // Reads the property metadata so that it is initialized together with the cursor
    static {
        SchemaBuilderG type = UserIdentificationPropertiesEntityInfo.tableInfo;
        SchemaBuilderG requestUserIdentification = UserIdentificationPropertiesEntityInfo.tableInfo;
        SchemaBuilderG requestMarketingConsent = UserIdentificationPropertiesEntityInfo.tableInfo;
        SchemaBuilderG defaultCountryCode = UserIdentificationPropertiesEntityInfo.tableInfo;
        SchemaBuilderG optionalUserIdentification = UserIdentificationPropertiesEntityInfo.tableInfo;
        SchemaBuilderG propertiesForeignKey = UserIdentificationPropertiesEntityInfo.tableInfo;
    }

    public UserIdentificationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserIdentificationPropertiesEntityInfo.instance, boxStore);
    }
}
