package unnamed;

import android.content.Context;

/**
 * Open helper that creates its DatabaseHelper lazily, on first use.
 */
public final class RoomDatabaseWrapper implements DatabaseOpenHelper {

    public boolean writeAheadLoggingEnabled;
    public final Context context;
    public final String databaseName;
    public final HelperCallback callback;
    public final boolean inMemory;
    public final boolean readOnly;
    public final LazyValue2 delegate;

   public RoomDatabaseWrapper(Context context, String databaseName, HelperCallback callback, boolean inMemory, boolean readOnly) {
     this.context = context;
     this.databaseName = databaseName;
     this.callback = callback;
     this.inMemory = inMemory;
     this.readOnly = readOnly;
     ActionTask databaseCreator = new ActionTask(this, 23);
     this.delegate = new LazyValue2(databaseCreator);
   }

   @Override
   public final SqlDatabase getWritableDatabase() {
      return ((DatabaseHelper) delegate.getValue()).getDatabase(true);
   }

   @Override
   public final void close() {
      // Closing before first use does nothing and does not create the helper.
      if (delegate.isInitialized()) {
         ((DatabaseHelper) delegate.getValue()).close();
      }
   }

   @Override
   public final String getDatabaseName() {
      return databaseName;
   }

   @Override
   public final void setWriteAheadLoggingEnabled(boolean enabled) {
      // A helper that is not yet created is left alone; the flag is recorded on this wrapper
      // either way.
      LazyValue2 lazy = delegate;
      if (lazy.isInitialized()) {
         ((DatabaseHelper) lazy.getValue()).setWriteAheadLoggingEnabled(enabled);
      }
      writeAheadLoggingEnabled = enabled;
   }
}
