/*
 * Cursor that lets ObjectBox read and write TestCaseIssueDataEntity by tying the base Cursor to
 * TestCaseIssueDataInfo.INSTANCE. The static block only touches the descriptor so that the
 * metadata class is initialised before use.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.SchemaBuilderE;
import unnamed.TestCaseIssueDataInfo;

public final class TestCaseIssueDataEntityCursor extends Cursor<TestCaseIssueDataEntity> {

    public TestCaseIssueDataEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, TestCaseIssueDataInfo.INSTANCE, boxStore);
    }

    // Forces initialisation of the generated entity metadata.
    static {
        SchemaBuilderE descriptor1 = TestCaseIssueDataInfo.DESCRIPTOR;
        SchemaBuilderE descriptor2 = TestCaseIssueDataInfo.DESCRIPTOR;
        SchemaBuilderE descriptor3 = TestCaseIssueDataInfo.DESCRIPTOR;
    }
}
