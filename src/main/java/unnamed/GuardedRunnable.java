/*
 * Wraps a Runnable so that its failure, and in one mode its success too, is reported to the
 * TaskResultHandler held in holder.target. The mode chosen at construction picks one of three
 * behaviours in run. Only Exception is caught, so an Error thrown by the task passes through with
 * nothing reported.
 */
package unnamed;

public final class GuardedRunnable implements Runnable
{
    public final int mode;
    public final Runnable task;
    public final TaggedHolder holder;

    /**
     * Any mode other than 0 or 1, for example 2 or -1, selects the default branch in run.
     */
    public GuardedRunnable(final Runnable runnable, final TaggedHolder taggedHolder, final int mode)
    {
        this.mode = mode;
        task = runnable;
        holder = taggedHolder;
    }

    @Override
    public final void run()
    {
        // Fields are read into locals once, before the switch.
        final int m = mode;
        final TaggedHolder w = holder;
        final Runnable r = task;
        switch (m)
        {
            case 0:
                // report the failure, then rethrow it
                try
                {
                    r.run();
                }
                catch (Exception e)
                {
                    // The target is cast only after the task has thrown, so on success its type is
                    // never checked.
                    final TaskResultHandler resultCompleter = (TaskResultHandler) w.target;
                    resultCompleter.setException(e);
                    // Compiles without a throws clause: Runnable.run declares no checked
                    // exceptions, so by precise rethrow e can only be a RuntimeException here.
                    throw e;
                }
                break;
            case 1:
                // report the failure and swallow it
                try
                {
                    r.run();
                }
                catch (Exception e)
                {
                    final TaskResultHandler resultCompleter = (TaskResultHandler) w.target;
                    resultCompleter.setException(e);
                }
                break;
            default:
                // complete with a null result or with the failure
                final TaskResultHandler resultCompleter = (TaskResultHandler) w.target;
                // Unlike the other modes, the target here is cast before the task runs.
                try
                {
                    r.run();
                    // Inside the try, so an exception thrown by setResult itself also ends up in
                    // setException.
                    resultCompleter.setResult(null);
                }
                catch (Exception e)
                {
                    final TaskResultHandler c = resultCompleter;
                    c.setException(e);
                }
                break;
        }
    }
}
