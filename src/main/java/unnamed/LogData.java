package unnamed;

/** One log record: b is its time in nanoseconds, d the labels of the site that logged it. */
public final class LogData {
    public long b;
    public LogSiteLabels d;
}
