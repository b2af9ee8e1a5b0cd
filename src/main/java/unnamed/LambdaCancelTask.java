/*
 * For type 0, calls the worker's execute; any other type cancels the worker's future with
 * interruption allowed.
 */
package unnamed;

public final class LambdaCancelTask implements Runnable 
{
    public final int type;
    public final CancelableWorker worker;

    public LambdaCancelTask(CancelableWorker worker, int type) 
	{
        this.type = type;
        this.worker = worker;
    }

    @Override
	public final void run() 
	{
        switch (type)
        {
            case 0:
                worker.execute();
                return;
            default:
                worker.future.cancel(true);
                return;
        }
    }
}
