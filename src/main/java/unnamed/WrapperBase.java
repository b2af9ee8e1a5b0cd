/*
 * Adds only ResultSink's two constructors, with or without a delegate.
 */
package unnamed;

public class WrapperBase extends ResultSink
{
    public WrapperBase()
    {
    }

    public WrapperBase(SinkDelegate delegate)
    {
        super(delegate);
    }
}
