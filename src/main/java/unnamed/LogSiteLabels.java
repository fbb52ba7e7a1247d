package unnamed;

/** The labels of the place in the code that logged, written into log lines. */
public final class LogSiteLabels {
    public final String[] labels;

    public LogSiteLabels(String... labels) {
        this.labels = labels;
    }
}
