/*
 * Immutable key made of a start point and an end point, each with a millisecond time, Timeline,
 * index and TagRef, plus window and offset durations. equals and hashCode cover the same ten
 * fields, so equal keys hash alike and instances work as map or set keys.
 */
package unnamed;

import java.util.Objects;

public final class MediaFormatKey {
    public final long startMillis;
    public final Timeline startSource;
    public final int startIndex;
    public final TagRef startTag;
    public final long endMillis;
    public final Timeline endSource;
    public final int endIndex;
    public final TagRef endTag;
    public final long windowMillis;
    public final long offsetMillis;

    public MediaFormatKey(long startMillis, Timeline startSource, int startIndex, TagRef startTag, long endMillis, Timeline endSource, int endIndex, TagRef endTag, long windowMillis, long offsetMillis) {
        this.startMillis = startMillis;
        this.startSource = startSource;
        this.startIndex = startIndex;
        this.startTag = startTag;
        this.endMillis = endMillis;
        this.endSource = endSource;
        this.endIndex = endIndex;
        this.endTag = endTag;
        this.windowMillis = windowMillis;
        this.offsetMillis = offsetMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MediaFormatKey mediaCacheKey = (MediaFormatKey) obj;
        // The six primitive fields are compared before any object comparison, so most mismatches
        // are found without calling equals.
        return startMillis == mediaCacheKey.startMillis &&
                startIndex == mediaCacheKey.startIndex &&
                endMillis == mediaCacheKey.endMillis &&
                endIndex == mediaCacheKey.endIndex &&
                windowMillis == mediaCacheKey.windowMillis &&
                offsetMillis == mediaCacheKey.offsetMillis &&
                startSource.equals(mediaCacheKey.startSource) &&
                Objects.equals(startTag, mediaCacheKey.startTag) &&
                Objects.equals(endSource, mediaCacheKey.endSource) &&
                Objects.equals(endTag, mediaCacheKey.endTag);
    }

    @Override
    public final int hashCode() {
        // Must hash exactly the fields equals compares; adding or removing one in either method
        // requires the same change in the other.
        return Objects.hash(startMillis, startSource, startIndex, startTag, endMillis, endSource, endIndex, endTag, windowMillis, offsetMillis);
    }
}
