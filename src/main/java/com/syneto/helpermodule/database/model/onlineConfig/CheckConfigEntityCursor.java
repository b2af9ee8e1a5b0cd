/*
 * Binds CheckConfigEntity to an ObjectBox store through a Cursor built on the given Transaction
 * and native handle, using CheckConfigEntityInfo.instance as metadata; both static fields take
 * CheckConfigEntityInfo.databaseFactory.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.CheckConfigEntityInfo;

public final class CheckConfigEntityCursor extends Cursor<CheckConfigEntity> {
    private static final Object obj_id2 = CheckConfigEntityInfo.databaseFactory;
    private static final Object obj_id = CheckConfigEntityInfo.databaseFactory;

    public CheckConfigEntityCursor(Transaction tx, long cursor, BoxStore __boxStore) {
        super(tx, cursor, CheckConfigEntityInfo.instance, __boxStore);
    }

}
