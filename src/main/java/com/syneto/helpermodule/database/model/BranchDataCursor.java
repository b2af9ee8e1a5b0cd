/*
 * Gives the store a cursor type for BranchData, bound to the entity metadata held in
 * EntitySchemaRegistry. Its static block reads ten property entries so that the registry
 * initializes along with this class.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.EntitySchemaRegistry;

@SuppressWarnings("unused") public final
class BranchDataCursor extends Cursor<BranchData> {
    // Loads the generated property metadata together with the cursor.
    static {
        // Reading a non-constant static field forces EntitySchemaRegistry to initialize; the
        // locals themselves are discarded.
        BrandedEnums clickedBranchLink = EntitySchemaRegistry.property;
        BrandedEnums qr = EntitySchemaRegistry.property;
        BrandedEnums siteId = EntitySchemaRegistry.property;
        BrandedEnums referringLink = EntitySchemaRegistry.property;
        BrandedEnums contentUrl = EntitySchemaRegistry.property;
        BrandedEnums contentId = EntitySchemaRegistry.property;
        BrandedEnums contentKey = EntitySchemaRegistry.property;
        BrandedEnums roomId = EntitySchemaRegistry.property;
        BrandedEnums sessionId = EntitySchemaRegistry.property;
        BrandedEnums key = EntitySchemaRegistry.property;
    }

    public BranchDataCursor(Transaction transaction, long tx, BoxStore boxStore) {
        // The transaction, the handle and the store pass through unchanged; branchDataInfo ties
        // this cursor to BranchData.
        super(transaction, tx, EntitySchemaRegistry.branchDataInfo, boxStore);
    }
}
