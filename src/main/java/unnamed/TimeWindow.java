package unnamed;

/**
 * The span of the source a cut removes, from startUs for lengthUs: source times after the span lie
 * lengthUs earlier in the result, and times inside it land where the span was cut out.
 */
public final class TimeWindow extends Region {

    public TimeWindow(long startUs, long lengthUs) {
        fromUs = startUs;
        toUs = startUs + lengthUs;
    }

    @Override
    public long mapToSource(long us) {
        return us < fromUs ? us : us < toUs ? fromUs : us - (toUs - fromUs);
    }
}
