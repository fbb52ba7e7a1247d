package unnamed;

import java.util.Objects;

/**
 * Identifies a media period: the uid of its period, the sequence number of its window and, for an
 * ad, the ad group and the ad's index in it (-1 when the period is content).
 */
public final class TagRef {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    /** A content period: no ad group, no ad, no next ad group. */
    public TagRef(long windowSequenceNumber, Object periodUid) {
        this.periodUid = periodUid;
        this.adGroupIndex = -1;
        this.adIndexInAdGroup = -1;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = -1;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TagRef)) return false;
        TagRef other = (TagRef) obj;
        return periodUid.equals(other.periodUid) && adGroupIndex == other.adGroupIndex
                && adIndexInAdGroup == other.adIndexInAdGroup
                && windowSequenceNumber == other.windowSequenceNumber
                && nextAdGroupIndex == other.nextAdGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }
}
