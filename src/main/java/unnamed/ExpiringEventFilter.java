/*
 * Event filter that rejects null, default-valued or unsupported message protos, each with its own
 * log code, and also treats events as expired unless enough lifetime remains.
 */
package unnamed;

public final class ExpiringEventFilter implements EventFilter {
    public final EventLogger logger;
    public final long maxAgeMillis;

    public ExpiringEventFilter(EventLogger logger, long maxAgeMillis) {
        this.logger = logger;
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public final boolean isValid(MessageProto event) {
        EventLogger eventLogger = logger;
        // A default instance counts the same as null, so empty messages are logged and rejected.
        if (event == null || event.equals(MessageProto.getDefaultInstance())) {
            eventLogger.log(20204);
            return false;
        }
        // Support depends on the major and minor version stored in the message, checked against
        // ColorUtil.getCurrent().
        boolean supported = ChannelUtils.isSupported((short) event.getOptionTwo().getVersion().getMajor(), event.getOptionTwo().getVersion().getMinor(), ColorUtil.getCurrent());
        if (!supported) {
            eventLogger.log(20206);
            return false;
        }
        return true;
    }

    @Override
    public final boolean isExpired(MessageProto event) {
        // Starts as expired, so only the remaining-lifetime check below can clear it.
        boolean expired = true;
        EventLogger eventLogger = logger;
        if (event == null || event.equals(MessageProto.getDefaultInstance())) {
            eventLogger.log(20202);
            return true;
        }
        boolean supported = ChannelUtils.isSupported((short) event.getOptionTwo().getVersion().getMajor(), event.getOptionTwo().getVersion().getMinor(), ColorUtil.getCurrent());
        if (!supported) {
            eventLogger.log(20205);
            return true;
        }
        // Still valid while the remaining lifetime exceeds the threshold
        if (event.getOptionTwo().getExpirationTimeMillis() - System.currentTimeMillis() > maxAgeMillis) {
            expired = false;
        }
        // For example, with maxAgeMillis 5000 an event expiring 8000 ms from now is kept, while
        // one expiring 5000 ms from now is expired and logged.
        if (expired) {
            eventLogger.log(20203);
        }
        return expired;
    }
}
