/*
 * Represents one analytics event as a name, a timestamp and a parameter map, and gives it value
 * semantics. Two events are equal only when all three parts match, and the hash is built from the
 * same three parts. A static helper coerces an incoming parameter value according to the parameter
 * name and the value already stored.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.HashMap;

public final class AnalyticsEvent2 {

    public static final ImmutableSet reservedNames = ImmutableSet.copyOf(new Object[]{"", "", ""});

    public String name;
    public final long timestamp;
    public final HashMap params;

    /**
     * The constructor copies the entries of m into a fresh map, so later changes to the caller's
     * map do not reach the event. A null m gives an empty parameter map.
     */
    public AnalyticsEvent2(String name, long timestamp, HashMap m) {
        this.name = name;
        this.timestamp = timestamp;
        HashMap hm = new HashMap();
        this.params = hm;
        if (m != null) {
            hm.putAll(m);
        }
    }

    /**
     * The incoming value is coerced according to the name and the existing value. A reserved name
     * with a Double is rounded to a Long. Any other name without a leading underscore follows the
     * existing value's type: with an existing Long, an incoming 2.6 becomes 3L, and with an
     * existing String, the incoming value becomes its toString(). For an underscore name, a
     * non-null existing value that is not a String replaces the incoming value.
     */
    public static Object normalizeParam(String name, Object existing, Object incoming) {
        if (reservedNames.contains(name) && incoming instanceof Double) {
            incoming = Math.round(((Double) incoming).doubleValue());
        } else if (!name.startsWith("_")) {
            if (existing instanceof Double) {
            } else if (existing instanceof Long) {
                incoming = Math.round(((Double) incoming).doubleValue());
            } else if (existing instanceof String) {
                incoming = incoming.toString();
            }
        } else if (!(existing instanceof String)) {
            if (existing != null) {
                incoming = existing;
            }
        }
        return incoming;
    }

    public final AnalyticsEvent2 clone() {
        String n = this.name;
        // The parameter map is copied before construction, and the constructor copies it again, so
        // the clone and the original never share a map.
        HashMap copy = new HashMap(this.params);
        return new AnalyticsEvent2(n, this.timestamp, copy);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AnalyticsEvent2) {
            AnalyticsEvent2 other = (AnalyticsEvent2) obj;
            return this.timestamp == other.timestamp
                    && this.name.equals(other.name)
                    && this.params.equals(other.params);
        }
        return false;
    }

    public final int hashCode() {
        int result = this.name.hashCode();
        int multiplied = result * 31;
        long ts = this.timestamp;
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves.
        int tsHash = (int)(ts ^ (ts >>> 32));
        return this.params.hashCode() + (multiplied + tsHash) * 31;
    }

    public final String toString() {
        String str = this.name;
        String str2 = this.params.toString();
        int len1 = String.valueOf(str).length();
        long ts = this.timestamp;
        // Presizes the builder. 25 is the length of "Event{name='" (12) plus "', timestamp=" (13),
        // 9 is ", params=", and the + 1 below covers the closing '}'.
        int len2 = String.valueOf(ts).length() + 25 + len1 + 9 + str2.length();
        StringBuilder sb = new StringBuilder(len2 + 1);
        sb.append("Event{name='");
        sb.append(str);
        sb.append("', timestamp=");
        sb.append(ts);
        sb.append(", params=");
        sb.append(str2);
        sb.append('}');
        return sb.toString();
    }
}
