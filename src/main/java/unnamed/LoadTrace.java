package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The trace of one ad load or signal request: its ids, outcome and error, built into a record for a TraceSink. */
public final class LoadTrace {
    public final String name;
    public String requestId;
    public String responseId;
    public boolean success;
    public Throwable error;
    public AdEvent adError;
    public String errorMessage;

    public LoadTrace(String name) {
        this.name = name;
    }

    public LoadTrace setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public LoadTrace setResponseId(String responseId) {
        this.responseId = responseId;
        return this;
    }

    public LoadTrace setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public LoadTrace setError(Throwable error) {
        this.error = error;
        return this;
    }

    public LoadTrace setAdError(AdEvent adError) {
        this.adError = adError;
        return this;
    }

    public LoadTrace setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /** The trace as named values, in a fixed order. */
    public Map<String, Object> build() {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("name", name);
        record.put("request_id", requestId);
        record.put("response_id", responseId);
        record.put("success", success);
        record.put("error", error != null ? error.toString() : errorMessage);
        record.put("ad_error_code", adError != null ? adError.code : null);
        return record;
    }
}
