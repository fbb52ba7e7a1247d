package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Reports traces of one ad request: attached traces get the request's ids and error, and flush hands them to the sink. */
public final class LoadReporter {
    public final TraceSink sink;
    private final List<LoadTrace> pending = new ArrayList<>();
    public String requestId;
    public String responseId;
    public AdEvent adError;

    public LoadReporter(TraceSink sink) {
        this.sink = sink;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setAdError(AdEvent adError) {
        this.adError = adError;
    }

    public synchronized void attach(LoadTrace trace) {
        pending.add(trace);
    }

    public synchronized void flush() {
        for (LoadTrace trace : pending) {
            if (trace.requestId == null) {
                trace.setRequestId(requestId);
            }
            if (trace.responseId == null) {
                trace.setResponseId(responseId);
            }
            if (trace.adError == null) {
                trace.setAdError(adError);
            }
            sink.submit(trace.build());
        }
        pending.clear();
    }
}
