/*
 * Wraps a Timeline and adjusts each period it returns according to whether that period's window
 * has a manifest. playerContext is only null-checked, and periodBuffer is a scratch window reused
 * by every getPeriod call instead of being allocated each time.
 */
package unnamed;

import java.util.Objects;

public final class PeriodWrapper extends TimelineWrapper {
    public final TimelineWindow periodBuffer;

    public PeriodWrapper(PlayerContext playerContext, Timeline timeline) {
        super(timeline);
        Objects.requireNonNull(playerContext);
        this.periodBuffer = new TimelineWindow();
    }

    @Override
    public final PeriodInfo getPeriod(int i, PeriodInfo periodInfo, boolean z) {
        Timeline timeline = this.timeline;
        PeriodInfo period = timeline.getPeriod(i, periodInfo, z);
        // With a manifest, the period is re-set from the fields of the passed-in periodInfo with a
        // final true argument; without one it is only flagged as a placeholder.
        if (timeline.getWindow(period.windowIndex, this.periodBuffer, 0L).hasManifest()) {
            Object id = periodInfo.id;
            Object uid = periodInfo.uid;
            int windowIndex = periodInfo.windowIndex;
            long positionInWindow = periodInfo.positionInWindow;
            TimeUtil timeUtil = TimeUtil.DEFAULT;
            period.set(id, uid, windowIndex, positionInWindow, true);
        } else {
            period.isPlaceholder = true;
        }
        return period;
    }
}
