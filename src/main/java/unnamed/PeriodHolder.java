/*
 * Tracks one queued media period: its uid, window index, a sequence number and, for ads, a media
 * period id. The owning PeriodQueue lends a scratch window and period for lookups.
 * updateWindowIndex remaps the window index when the timeline changes. shouldSkipUpdate compares
 * this holder's position with the start tag of an incoming MediaFormatKey.
 */
package unnamed;

public final class PeriodHolder {
    public boolean prepared;
    public boolean released;
    public final PeriodQueue owner;
    public final String uid;
    public int windowIndex;
    public long positionUs;
    public TagRef mediaPeriodId;

    public PeriodHolder(PeriodQueue owner, String uid, int windowIndex, TagRef tagRef) {
        this.owner = owner;
        this.uid = uid;
        this.windowIndex = windowIndex;
        // A null tag stores -1, which shouldSkipUpdate treats as an unknown position that never
        // skips.
        this.positionUs = tagRef == null ? -1L : tagRef.windowSequenceNumber;
        // mediaPeriodId is set only for a null or ad tag; for a non-ad tag it stays null.
        if (tagRef == null || tagRef.isAd()) {
            this.mediaPeriodId = tagRef;
        }
    }

    public final boolean updateWindowIndex(Timeline oldTimeline, Timeline newTimeline) {
        int oldWindowIndex = this.windowIndex;
        int newWindowIndex;
        // If the old window still exists, the new index is the window of the first of its periods
        // whose uid survives in the new timeline. For example, old periods 3 to 5 where only
        // period 4 survives take the window of period 4's new index, and if none survive the
        // result is -1.
        if (oldWindowIndex < oldTimeline.getWindowCount()) {
            TimelineWindow window = this.owner.window;
            oldTimeline.getWindow(oldWindowIndex, window, 0L);
            int pIndex = window.firstPeriodIndex;
            while (true) {
                if (pIndex <= window.lastPeriodIndex) {
                    int newPeriodIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(pIndex));
                    if (newPeriodIndex != -1) {
                        newWindowIndex = newTimeline.getPeriod(newPeriodIndex, this.owner.period, false).windowIndex;
                        break;
                    }
                    pIndex++;
                } else {
                    newWindowIndex = -1;
                    break;
                }
            }
        } else {
            // An index past the end of the old timeline is kept if it fits inside the new
            // timeline, and is otherwise set to -1.
            newWindowIndex = oldWindowIndex >= newTimeline.getWindowCount() ? -1 : oldWindowIndex;
        }
        this.windowIndex = newWindowIndex;
        // A true result also needs the stored ad period, when there is one, to still exist in the
        // new timeline.
        return newWindowIndex != -1 && (this.mediaPeriodId == null || newTimeline.getIndexOfPeriod(this.mediaPeriodId.periodUid) != -1);
    }

    public final boolean shouldSkipUpdate(MediaFormatKey info) {
        TagRef currentAdRange = info.startTag;
        if (currentAdRange == null) {
            // Without a start tag, only a difference in window index causes a skip.
            return this.windowIndex != info.startIndex;
        }
        if (this.positionUs == -1) {
            return false;
        }
        long currentAdStart = currentAdRange.windowSequenceNumber;
        // A start tag whose sequence number is past this holder's position always skips.
        if (currentAdStart <= this.positionUs) {
            TagRef nextAdRange = this.mediaPeriodId;
            if (nextAdRange == null) {
                return false;
            }
            Timeline newTimeline = info.startSource;
            int currentRangePeriodIndex = newTimeline.getIndexOfPeriod(currentAdRange.periodUid);
            int nextRangePeriodIndex = newTimeline.getIndexOfPeriod(nextAdRange.periodUid);
            long nextAdStart = nextAdRange.windowSequenceNumber;
            int nextRangeAdGroupIndex = nextAdRange.adGroupIndex;
            // The result is false unless the start tag is at or after the stored ad in both
            // sequence number and period index. A later period index always skips, and an equal
            // index falls through to the ad-position checks.
            if (currentAdStart >= nextAdStart && currentRangePeriodIndex >= nextRangePeriodIndex) {
                if (currentRangePeriodIndex <= nextRangePeriodIndex) {
                    if (currentAdRange.isAd()) {
                        int currentRangeAdGroupIndex = currentAdRange.adGroupIndex;
                        int currentRangeAdIndex = currentAdRange.adIndexInAdGroup;
                        // On the same period, an ad start tag does not skip when its (group,
                        // index) pair is at or before the stored ad's. For example, group 1 index
                        // 2 against stored group 1 index 3 returns false.
                        if (currentRangeAdGroupIndex < nextRangeAdGroupIndex || (currentRangeAdGroupIndex == nextRangeAdGroupIndex && currentRangeAdIndex <= nextAdRange.adIndexInAdGroup)) {
                            return false;
                        }
                    } else {
                        // A content start tag does not skip when its next ad group is set and is
                        // no later than the stored ad's group.
                        int nextRangeFirstAdIndex = currentAdRange.nextAdGroupIndex;
                        if (nextRangeFirstAdIndex != -1 && nextRangeFirstAdIndex <= nextRangeAdGroupIndex) {
                            return false;
                        }
                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
