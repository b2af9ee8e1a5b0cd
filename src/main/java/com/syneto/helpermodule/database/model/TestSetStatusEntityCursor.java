/*
 * Binds TestSetStatusEntity to an ObjectBox store through a Cursor built on the given Transaction
 * and native handle, with EntitySchemaRegistry.testSetStatusKind as its entity metadata. The five
 * static fields, one for each entity field other than databaseId, take
 * EntitySchemaRegistry.property.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;

public final class TestSetStatusEntityCursor extends Cursor<TestSetStatusEntity> {
    private static final Object obj_error = EntitySchemaRegistry.property;
    private static final Object obj_errorMessage = EntitySchemaRegistry.property;
    private static final Object obj_progress = EntitySchemaRegistry.property;
    private static final Object obj_duration = EntitySchemaRegistry.property;
    private static final Object obj_testSetId = EntitySchemaRegistry.property;

    public TestSetStatusEntityCursor(Transaction tx, long cursor, BoxStore __boxStore) {
        super(tx, cursor, EntitySchemaRegistry.testSetStatusKind, __boxStore);
    }

}
