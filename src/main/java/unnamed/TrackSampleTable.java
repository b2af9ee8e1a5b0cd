/*
 * Keeps per-track sample lists, two pending queues, a byte buffer and the last timestamp for a
 * TrackFormat; getTimescale derives the track's timescale from that format.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

public final class TrackSampleTable
{
	public final ArrayList sampleTimes;
	public final ArrayList sampleOffsets;
	public final ArrayList sampleSizes;
	public final ArrayDeque pendingNalUnits;
	public final ArrayDeque pendingFrames;
	public byte[] buffer;
	public long lastTimestamp;
	public boolean dirty;
	public final TrackFormat format;
	public final boolean strict;

	public TrackSampleTable(int i, TrackFormat format, boolean strict)
	{
		this.format = format;
		this.strict = strict;
		this.sampleTimes = new ArrayList();
		this.sampleOffsets = new ArrayList();
		this.sampleSizes = new ArrayList();
		this.pendingNalUnits = new ArrayDeque();
		this.pendingFrames = new ArrayDeque();
		// Starts one above Long.MIN_VALUE, below every other timestamp except Long.MIN_VALUE
		// itself.
		this.lastTimestamp = -9223372036854775807L;
	}

	public final int getTimescale ()
	{
		String mimeType = this.format.mimeType;
		// If o52.b on the mime type returns "audio", the format's sampleRate is used; every other
		// result, null included, gives 90000.
		return "audio".equals(o52.b(mimeType)) ? this.format.sampleRate : 90000;
	}
}
