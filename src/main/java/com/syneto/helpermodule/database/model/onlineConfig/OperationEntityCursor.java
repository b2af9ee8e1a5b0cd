/*
 * ObjectBox cursor for OperationEntity. It passes the transaction, the native cursor handle, the
 * box store and OperationMapping.entityInfo to the base Cursor, and it declares no converters.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.BrandedEnums;
import unnamed.OperationMapping;

public final class OperationEntityCursor extends Cursor<OperationEntity> {
    static {
        BrandedEnums property = OperationMapping.property;
        BrandedEnums property0 = OperationMapping.property;
        BrandedEnums property1 = OperationMapping.property;
    }

    public  OperationEntityCursor(
            Transaction transaction,
            long cursor,
            BoxStore boxStore
    ) {
        super(transaction, cursor, OperationMapping.entityInfo, boxStore);
    }
}
