package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class DefaultConfig  {

    /**
     * DEFAULT is the shared Dispatchers.Default of kotlinx.coroutines, not a scheduler of its own.
     */
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();

    static {
        // Reading the field makes sure the scheduler's settings (TasksKt) are initialised.
        int settingsValue = TasksKt.CORE_POOL_SIZE;
    }

   }
