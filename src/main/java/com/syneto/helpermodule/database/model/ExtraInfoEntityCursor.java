/*
 * Cursor type binding ExtraInfoEntity to extraInfoEntityInfo. Its static block reads
 * EntitySchemaRegistry once for each of the two stored properties, so the registry initializes
 * first.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.EntitySchemaRegistry;

@SuppressWarnings("unused") public final
class ExtraInfoEntityCursor extends Cursor<ExtraInfoEntity> {
    // Loads the generated property metadata together with the cursor.
    static {
        BrandedEnums batteryPerformancePercentage = EntitySchemaRegistry.property;
        BrandedEnums showGraph = EntitySchemaRegistry.property;
    }

    public ExtraInfoEntityCursor(Transaction transaction, long tx, BoxStore boxStore) {
        // The arguments pass through unchanged to the ObjectBox base Cursor.
        super(transaction, tx, EntitySchemaRegistry.extraInfoEntityInfo, boxStore);
    }
}
