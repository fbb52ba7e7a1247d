package unnamed;

/** A clock of playback time: its elapsed time and the playback parameters that scale it. */
public interface TimeMeasure {
    long getElapsedTime();

    StopwatchParams getParams();

    void setParams(StopwatchParams params);
}
