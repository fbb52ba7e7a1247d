package unnamed;

import android.os.IInterface;

/** The remote service that ServiceProxy calls: initialize 1, disconnect 2, sendEvent 3, connect 4, shutdown 5. */
public interface ServiceApi extends IInterface {
    void initialize();

    void disconnect();

    void sendEvent(EventSink eventSink);

    void connect();

    void shutdown();
}
