/*
 * Interface whose static fields are set when the interface is initialised. DEFAULT is a
 * TimeoutSpec of 0 and 6000. started becomes true after a TimeoutTimer and a TimeoutTask are
 * built, each with 6000. Implementers supply a timeout and create a BackoffPolicy from session
 * parameters.
 */
package unnamed;

public interface TimeoutConfig {
    TimeoutSpec DEFAULT = createDefaultTimeout();

    static TimeoutSpec createDefaultTimeout()  {
        // Reading the field makes sure TimeoutDefaults is initialised.
        int defaultsValue = TimeoutDefaults.VALUE;
        return new TimeoutSpec(0, 6000L);
    }


    /**
     * Initialising this field builds the timer and task as a side effect of loading the interface.
     */
    boolean started = startTimer();


    static boolean startTimer()  {
        TimeoutTimer timer = new TimeoutTimer(6000L);
        new TimeoutTask(6000L, timer);
        return true;
    }

    long getTimeoutMillis();

    BackoffPolicy createSession(SessionParams config);

}
