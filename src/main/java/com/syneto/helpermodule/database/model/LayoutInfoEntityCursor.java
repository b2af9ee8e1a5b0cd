/*
 * Cursor type for LayoutInfoEntity, built on the layoutInfoEntityInfo metadata from
 * EntitySchemaRegistry. The static block reads the registry entry once for each stored property,
 * five in all, which makes the registry initialize with this class.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.EntitySchemaRegistry;

@SuppressWarnings("unused") public final
class LayoutInfoEntityCursor extends Cursor<LayoutInfoEntity> {
    // Loads the generated property metadata together with the cursor.
    static {
        BrandedEnums screenResolution = EntitySchemaRegistry.property;
        BrandedEnums state = EntitySchemaRegistry.property;
        BrandedEnums orientation = EntitySchemaRegistry.property;
        BrandedEnums occlusionType = EntitySchemaRegistry.property;
        BrandedEnums isSeparating = EntitySchemaRegistry.property;
    }

    public LayoutInfoEntityCursor(Transaction transaction, long tx, BoxStore boxStore) {
        // The transaction, the handle and the store go to the base Cursor unchanged.
        super(transaction, tx, EntitySchemaRegistry.layoutInfoEntityInfo, boxStore);
    }
}
