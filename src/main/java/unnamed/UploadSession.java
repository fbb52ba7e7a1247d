package unnamed;

/** A client's upload session with the measurement hub. */
public final class UploadSession {
    public final MeasurementHub app;

    public UploadSession(MeasurementHub app) {
        this.app = app;
    }
}
