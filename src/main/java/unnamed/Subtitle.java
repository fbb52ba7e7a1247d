package unnamed;

import java.util.List;

/** A decoded subtitle: its sorted event times and the cues shown at a given time. */
public interface Subtitle {
    int size();

    long getTimestamp(int index);

    List getCues(long timeUs);
}
