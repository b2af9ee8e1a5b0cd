/*
 * Cursor type for SessionData, tied to sessionDataInfo. Its static block reads the registry entry
 * for each of the three stored properties, which initializes EntitySchemaRegistry along with this
 * class.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.EntitySchemaRegistry;

@SuppressWarnings("unused") public final
class SessionDataCursor extends Cursor<SessionData> {
    // Loads the generated property metadata together with the cursor.
    static {
        BrandedEnums sessionId = EntitySchemaRegistry.property;
        BrandedEnums roomId = EntitySchemaRegistry.property;
        BrandedEnums key = EntitySchemaRegistry.property;
    }

    public SessionDataCursor(Transaction transaction, long tx, BoxStore boxStore) {
        // The base Cursor receives every argument unchanged.
        super(transaction, tx, EntitySchemaRegistry.sessionDataInfo, boxStore);
    }
}
