package unnamed;

/** Takes finished reports (what a SessionRecorder builds). */
public interface ReportSink {
    void submit(Object report);
}
