package unnamed;

public abstract class DefaultConfig  {

    /**
     * DEFAULT is the shared TaskScheduler.INSTANCE, not a scheduler of its own.
     */
    public static final TaskScheduler DEFAULT = TaskScheduler.INSTANCE;

    static {
        // Reading the field makes sure SchedulerSettings is initialised.
        int settingsValue = SchedulerSettings.VALUE;
    }

   }
