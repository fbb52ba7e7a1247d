/*
 * Method-reference function that builds a ChannelSegment from a numeric id and the previous
 * segment.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction
        extends MethodReference
        implements BinaryFunction {
    /**
     * Shared instance with arity 2; callers reuse it rather than creating new ones.
     */
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SegmentFactory.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object p1) {
        // The id arrives boxed; any Number works and is narrowed to long.
        long j = ((Number) id).longValue();
        ChannelSegment prev = (ChannelSegment) p1;
        ChannelSegment emptySegment = SegmentFactory.emptySegment;
        // The new segment takes the previous segment's channel, which must not be null, so a first
        // segment cannot be built from a segment without a channel.
        return new ChannelSegment(j, prev, Objects.requireNonNull(prev.channel), 0);
    }
}
