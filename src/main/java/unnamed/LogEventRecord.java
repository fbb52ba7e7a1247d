/*
 * Immutable value object for a logged event, holding wall and uptime timestamps, an optional code,
 * source extension bytes or JSON text, a timezone offset and connection info. equals, hashCode and
 * toString all cover the same seven fields, so records built from equal values compare equal and
 * hash alike. The byte array is compared and hashed by content rather than by identity.
 */
package unnamed;

import java.util.Arrays;

public final class LogEventRecord extends LogEventBase {
    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final ConnectionInfo networkConnectionInfo;

    public LogEventRecord(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, ConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogEventBase) {
            LogEventRecord other = (LogEventRecord) ((LogEventBase) o);
            if (this.eventTimeMs == other.eventTimeMs) {
                Integer code = this.eventCode;
                Integer otherCode = other.eventCode;
                // Nullable fields match when both are null or when they are equal, and primitive
                // fields are compared with ==.
                if ((code != null ? code.equals(otherCode) : otherCode == null) && this.eventUptimeMs == other.eventUptimeMs) {
                    boolean isRecord = o instanceof LogEventRecord;
                    byte[] otherBytes = isRecord ? ((LogEventRecord) ((LogEventBase) o)).sourceExtension : other.sourceExtension;
                    // Arrays.equals compares contents, so two separate arrays with the same bytes
                    // match, and two null arrays also match.
                    if (Arrays.equals(this.sourceExtension, otherBytes)) {
                        String json = this.sourceExtensionJsonProto3;
                        String otherJson = other.sourceExtensionJsonProto3;
                        if ((json != null ? json.equals(otherJson) : otherJson == null) && this.timezoneOffsetSeconds == other.timezoneOffsetSeconds) {
                            ConnectionInfo info = this.networkConnectionInfo;
                            ConnectionInfo otherInfo = other.networkConnectionInfo;
                            return info == null ? otherInfo == null : info.equals(otherInfo);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long time = this.eventTimeMs;
        // Each step folds one field into the hash with XOR and then multiplies by 1000003, with
        // int overflow. A long contributes its upper and lower 32 bits XORed together. For
        // example, eventTimeMs 5 contributes 5, so the first term is (5 ^ 1000003) * 1000003.
        int h = (((((int) (time ^ (time >>> 32))) ^ 1000003) * 1000003) ^ (this.eventCode == null ? 0 : this.eventCode.hashCode())) * 1000003;
        long uptime = this.eventUptimeMs;
        // Arrays.hashCode is content-based, which keeps the hash consistent with the Arrays.equals
        // check in equals. A null field contributes 0.
        int h2 = (((((h ^ ((int) (uptime ^ (uptime >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003) ^ (this.sourceExtensionJsonProto3 == null ? 0 : this.sourceExtensionJsonProto3.hashCode()));
        long offset = this.timezoneOffsetSeconds;
        int h3 = ((h2 * 1000003) ^ ((int) (offset ^ (offset >>> 32)))) * 1000003;
        ConnectionInfo info = this.networkConnectionInfo;
        // The last field is XORed in without a further multiply.
        return (info != null ? info.hashCode() : 0) ^ h3;
    }

    @Override
    public final String toString() {
        // The byte array is printed as its list of elements through Arrays.toString.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + "}";
    }
}
