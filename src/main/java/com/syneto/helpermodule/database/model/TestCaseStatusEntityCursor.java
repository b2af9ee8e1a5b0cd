/*
 * Cursor that binds TestCaseStatusEntity to TestCaseStatusEntityTableInfo.INSTANCE so ObjectBox
 * can read and write status entities inside a given transaction.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.SchemaBuilderE;
import unnamed.TestCaseStatusEntityTableInfo;

public final class TestCaseStatusEntityCursor extends Cursor<TestCaseStatusEntity> {

    public TestCaseStatusEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        // The transaction, native cursor handle and store come from the caller; the base Cursor
        // uses the entity info given here to map TestCaseStatusEntity fields.
        super(transaction, cursor, TestCaseStatusEntityTableInfo.INSTANCE, boxStore);
    }

    // Forces initialisation of the generated entity metadata.
    static {
        // Each of the thirteen locals reads the same TestCaseStatusEntityTableInfo.FACTORY value;
        // the first read makes the JVM initialise that class if it has not been initialised yet.
        SchemaBuilderE factory1 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory2 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory3 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory4 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory5 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory6 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory7 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory8 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory9 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory10 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory11 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory12 = TestCaseStatusEntityTableInfo.FACTORY;
        SchemaBuilderE factory13 = TestCaseStatusEntityTableInfo.FACTORY;
    }
}
