/*
 * Gives ObjectBox a typed cursor over SiteDetailsDataEntity records, bound to
 * SiteDetailsEntityInfo.INSTANCE. It reads SiteDetailsEntityInfo.pool in its static block when
 * this class is initialized, before any cursor is created.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.AppLog;
import unnamed.SiteDetailsEntityInfo;

public final class SiteDetailsDataEntityCursor extends Cursor<SiteDetailsDataEntity> {
    public SiteDetailsDataEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SiteDetailsEntityInfo.INSTANCE, boxStore);
    }

    static {
        // Reads the schema properties so the schema class gets initialized.
        AppLog appLog = SiteDetailsEntityInfo.pool;
        // These are ten reads of the same static field, and class initialization happens once, so
        // only the first read can have an effect.
        appLog = SiteDetailsEntityInfo.pool;
        appLog = SiteDetailsEntityInfo.pool;
        appLog = SiteDetailsEntityInfo.pool;
        appLog = SiteDetailsEntityInfo.pool;
        appLog = SiteDetailsEntityInfo.pool;
        appLog = SiteDetailsEntityInfo.pool;
        appLog = SiteDetailsEntityInfo.pool;
        appLog = SiteDetailsEntityInfo.pool;
        appLog = SiteDetailsEntityInfo.pool;
    }
}
