package unnamed;

import java.util.List;

/** Cues that show together, with their start and end times in microseconds. */
public final class TimedCues {
    public final List cues;
    public final long startTimeUs;
    public final long endTimeUs;

    public TimedCues(List cues, long startTimeUs, long endTimeUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
