package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Builds a SupportSQLiteOpenHelper from the given helper configuration.
 */
public interface Transformer {

  SupportSQLiteOpenHelper transform(SupportSQLiteOpenHelper.Configuration configuration);
}
