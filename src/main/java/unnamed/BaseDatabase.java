package unnamed;

import androidx.room.RoomDatabase;

/**
 * Abstract base that adds nothing to RoomDatabase.
 */
public abstract class BaseDatabase extends RoomDatabase {
}
