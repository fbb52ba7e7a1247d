/*
 * Function reference object whose invoke builds a new SemaphoreSegment from a numeric id and the
 * previous segment. INSTANCE is the single shared reference. It is described as
 * SemaphoreSegments.createSegment with arity two.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionReference implements Function2 {
    public static final SemaphoreSegmentFactory INSTANCE;

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object previous) {
        long segmentId = ((Number)id).longValue();
        SemaphoreSegment previousSegment = (SemaphoreSegment)previous;
        int segmentSize = SemaphoreSegments.SEGMENT_SIZE;
        // The id may be any Number and is narrowed with longValue; every new segment gets 0 as its
        // third argument.
        return new SemaphoreSegment(segmentId, previousSegment, 0);
    }

    static {
        INSTANCE = new SemaphoreSegmentFactory(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }
}
