/*
 * Binds TestSetItemRowEntity to an ObjectBox store through the library's Cursor base class, built
 * on a given Transaction and native cursor handle. EntitySchemaRegistry.testSetItemRowKind
 * supplies the entity metadata. The nine static fields, one for each entity field other than
 * databaseId, all take EntitySchemaRegistry.property.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.EntitySchemaRegistry;

public final class TestSetItemRowEntityCursor extends Cursor<TestSetItemRowEntity> {
    private static final Object obj_displayProgress = EntitySchemaRegistry.property;
    private static final Object obj_testName = EntitySchemaRegistry.property;
    private static final Object obj_testSetResultId = EntitySchemaRegistry.property;
    private static final Object obj_testCaseResultId = EntitySchemaRegistry.property;
    private static final Object obj_resultMessage = EntitySchemaRegistry.property;
    private static final Object obj_testIconResourceID = EntitySchemaRegistry.property;
    private static final Object obj_resultIconResourceID = EntitySchemaRegistry.property;
    private static final Object obj_testSetId = EntitySchemaRegistry.property;
    private static final Object obj_testCaseId = EntitySchemaRegistry.property;

    /**
     * tx, cursor and __boxStore pass to the base unchanged; only the entity metadata is fixed
     * here.
     */
    public TestSetItemRowEntityCursor(Transaction tx, long cursor, BoxStore __boxStore) {
        super(tx, cursor, EntitySchemaRegistry.testSetItemRowKind, __boxStore);
    }

}
