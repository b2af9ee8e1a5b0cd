/*
 * Supplies ObjectBox with a typed cursor for SessionConfigurationEntity records, bound to the
 * entity description SessionConfigurationEntityTableInfo.INSTANCE. Its static block reads
 * SessionConfigurationEntityTableInfo.FACTORY when this class is initialized, before any cursor
 * exists.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import unnamed.SchemaBuilderE;
import unnamed.SessionConfigurationEntityTableInfo;

public final class SessionConfigurationEntityCursor extends Cursor<SessionConfigurationEntity> {

    public SessionConfigurationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // The transaction, cursor handle and store are passed through unchanged; only the entity
        // description is chosen here.
        super(tx, cursor, SessionConfigurationEntityTableInfo.INSTANCE, boxStore);
    }

    static {
        // Reads the schema properties so the schema class gets initialized.
        SchemaBuilderE schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        // There are thirteen reads in all, but a class is initialized only once, so no read after
        // the first has any further effect.
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
        schemaBuilderE = SessionConfigurationEntityTableInfo.FACTORY;
    }
}
