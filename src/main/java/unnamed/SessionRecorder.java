package unnamed;

/** Records how one step of the ads SDK went (success or an error) and builds its report. */
public final class SessionRecorder {
    public boolean success;
    public String error;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    /** The report: "ok", or "failed" with the error when there is one. */
    public String build() {
        return success ? "ok" : error != null ? "failed: " + error : "failed";
    }
}
