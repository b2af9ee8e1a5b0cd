/*
 * Base type for messages that compute their encoded size and write themselves to an output.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtoMessage {
	protected int memoizedHashCode;

	public abstract int computeSize(SizeSchema sizer);

	public abstract void writeTo(MessageOutput out) throws IOException;
}
