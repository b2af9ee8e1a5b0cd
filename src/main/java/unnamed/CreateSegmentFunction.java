/*
 * Two-argument function object, shared through the CREATE_SEGMENT instance, that builds a new
 * ChannelSegment from a numeric id and a previous segment. The new segment reuses the previous
 * segment's channel.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends FunctionReferenceBase implements CoroutineFunction {
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument may be any Number; longValue truncates a fractional one.
        long j = ((Number) obj).longValue();
        ChannelSegment segment = (ChannelSegment) obj2;
        // Reading the field makes sure ChannelSegments is initialized
        ChannelSegment defaultSegment = ChannelSegments.DEFAULT_SEGMENT;
        // requireNonNull makes a previous segment that has no channel fail with
        // NullPointerException rather than produce a channel-less segment.
        return new ChannelSegment(j, segment, Objects.requireNonNull(segment.channel), 0);
    }
}
