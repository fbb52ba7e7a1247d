/*
 * Builds a ProfileMessage from the package name, a timestamp, an optional tag and optional
 * exception details, then sends its bytes through the shared GassClient's EventLogger. The
 * constructor queues a ProfileTask on the holder's executor. logEvent waits on the static
 * readyLock before reading the static service and the instance's enabled flag.
 */
package unnamed;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

/**
 * Reports events carrying the package name, a timestamp and optional
 * exception details once the logging service is ready.
 */
public final class EventReporter {
    public static final ConditionVariable readyLock = new ConditionVariable();
    public static volatile GassClient service = null;
    public static volatile Random random = null;

    public volatile Boolean enabled;

    public final ExecutorHolder host;
    /**
     * Schedules the reporter's initialization on the holder's executor.
     */
    public EventReporter(ExecutorHolder executorHolder) {
        this.host = executorHolder;
        this.host.executor.execute(new ProfileTask(this,(byte) 14));
    }

    public void logEvent(int type, int eventTypeCode, long timestampMillis, String tag, Exception cause) {
        EventReporter self = this;
        try {
            DraftProtoBuilder b;

            // block() stalls the calling thread until readyLock is opened; once it is open, later
            // calls return at once.
            readyLock.block();

            // enabled is a Boolean, so a null value throws on unboxing and the catch below drops
            // the event.
            if (!self.enabled || service == null) {
                return; // Logging is not enabled.
            }

            b = ProfileMessage.newBuilder();
            String packageName = self.host.context.getPackageName();
            b.copyOnWrite();
            ((ProfileMessage) b.instance).setName(packageName);
            b.copyOnWrite();
            ((ProfileMessage) b.instance).setTimestamp(timestampMillis);
            if (tag != null) {
                b.copyOnWrite();
                ((ProfileMessage) b.instance).setLocale(tag);
            }
            // The full stack trace goes into region and the exception's class name into tag.
            if (cause != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                cause.printStackTrace(pw);
                String trace = sw.toString();
                b.copyOnWrite();
                ((ProfileMessage) b.instance).setRegion(trace);
                String className = cause.getClass().getName();
                b.copyOnWrite();
                ((ProfileMessage) b.instance).setTag(className);
            }
            GassClient client = service;
            ProfileMessage ev = (ProfileMessage) b.build();
            byte[] payload = ev.toByteArray();
            // -1 is mapped to 0, so logEvent(t, -1, ...) sends event code 0.
            if (eventTypeCode == -1) {
                eventTypeCode = 0;
            }
            // With the client disabled, the payload is built but never sent; otherwise the logger
            // gets payload, code and type, then send and release in that order.
            if (client.enabled) {
                EventLogger logger = client.logger;
                logger.setPayload(payload);
                logger.setEventCode(eventTypeCode);
                logger.setEventType(type);
                logger.send();
                logger.release();
            }
        } catch(Exception e) {
            // Swallow exception
        }
    }


}
