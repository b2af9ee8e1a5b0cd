package unnamed;

/**
 * Continuation frame that stores the resumed value and re-enters owner.resume with itself.
 */
public final class ResumeContinuation extends oe0 
{

	public Object result;
	public final ContinuationOwner owner;
	public int label;
	public ContinuationFrame2 frame;

	public ResumeContinuation(ContinuationOwner owner, oe0 continuation) 
	{
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) 
	{
		this.result = obj;
		// Sign bit marks the call as a resumption
		this.label |= Integer.MIN_VALUE;
		return this.owner.resume(null, this);
	}
}
