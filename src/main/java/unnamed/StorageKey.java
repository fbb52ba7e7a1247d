/*
 * A value key that pairs an event type with an event id, providing equality, hashing and a
 * readable string form.
 */
package unnamed;

public final class StorageKey {
    public final long eventId;
    public final int eventType;

    public StorageKey(int eventType, long eventId) {
        this.eventId = eventId;
        this.eventType = eventType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StorageKey) {
            StorageKey key = (StorageKey) obj;
            if (this.eventId == key.eventId && this.eventType == key.eventType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.eventId;
        // The id's two 32-bit halves are folded together, mixed with 1000003, then XORed with the
        // type. Keys that differ in either field usually hash differently.
        return ((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.eventType;
    }

    @Override
    public final String toString() {
        long j = this.eventId;
        int length = String.valueOf(j).length();
        int i = this.eventType;
        // The 34 covers "OnDeviceStorageKey{id=" (22 characters) plus ", eventType=" (12
        // characters), and the final 1 is for "}".
        StringBuilder sb = new StringBuilder(length + 34 + String.valueOf(i).length() + 1);
        StringBuilders.appendBetween(sb, "OnDeviceStorageKey{id=", j, ", eventType=");
        return BandUtils.q(i, "}", sb);
    }
}
