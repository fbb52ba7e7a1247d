package unnamed;

/**
 * The span of the source a cut removes, from startUs for lengthUs: times of the result at or
 * after startUs lie lengthUs later in the source.
 */
public final class TimeWindow extends Region {

    public TimeWindow(long startUs, long lengthUs) {
        fromUs = startUs;
        toUs = startUs + lengthUs;
    }

    @Override
    public long mapToSource(long us) {
        return us < fromUs ? us : us + (toUs - fromUs);
    }
}
