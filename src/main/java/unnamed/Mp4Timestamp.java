/*
 * Immutable triple of creation time, modification time and timescale with value equality. equals
 * compares all three fields, and hashCode mixes the same three, so equal triples hash alike.
 */
package unnamed;

public final class Mp4Timestamp implements ConfigValue {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp other = (Mp4Timestamp) obj;
        return this.creationTime == other.creationTime
                && this.modificationTime == other.modificationTime
                && this.timescale == other.timescale;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, the same mixing
        // Long.hashCode uses.
        int creationHash = (int) (this.creationTime ^ (this.creationTime >>> 32));
        int modificationHash = (int) (this.modificationTime ^ (this.modificationTime >>> 32));
        int timescaleHash = (int) (this.timescale ^ (this.timescale >>> 32));
        // 527 is 17 × 31, so this is the usual 17-seeded, 31-multiplied combination; with all
        // three fields zero it yields 506447.
        return ((modificationHash + ((creationHash + 527) * 31)) * 31) + timescaleHash;
    }

    @Override
    public final String toString() {
        long creation = this.creationTime;
        String creationText = String.valueOf(creation);
        long modification = this.modificationTime;
        String modificationText = String.valueOf(modification);
        long scale = this.timescale;
        // The capacity adds the label lengths to the digit counts so the builder normally fills
        // without growing; a wrong estimate only costs a resize.
        StringBuilder builder = new StringBuilder(creationText.length() + 48 + modificationText.length() + 12 + String.valueOf(scale).length());
        StringBuilderHelper.appendLabeled(builder, "Mp4Timestamp: creation time=", creation, ", modification time=");
        return builder.append(modification).append(", timescale=").append(scale).toString();
    }
}
