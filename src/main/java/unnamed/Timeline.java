/*
 * Models a timeline as a list of windows, each covering a run of periods by first and last index.
 * Subclasses supply the lookups. This base class is an empty timeline: no windows, no periods, and
 * index lookups that throw. Callers pass reusable TimelineWindow and PeriodInfo objects, which the
 * lookups fill and return. Navigation between windows follows a repeat mode, and position and
 * next-period queries are built on it. equals and hashCode compare structure and window order, not
 * identity.
 */
package unnamed;

import android.util.Pair;

public abstract class Timeline {
    /**
     * Shared timeline with no windows or periods.
     */
    public static final EmptyTimeline EMPTY = new EmptyTimeline();

    static {
        String str = Utils.TAG;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
    }

    /**
     * Uses a projection of 0; the getClass call throws if the lookup returns null.
     */
    public final Pair getPeriodPosition(TimelineWindow timelineWindow, PeriodInfo period, int i, long j) {
        Pair periodPositionUs = getPeriodPositionUs(timelineWindow, period, i, j, 0L);
        periodPositionUs.getClass();
        return periodPositionUs;
    }

    /**
     * windowIndex must lie in [0, getWindowCount()). The passed window and period objects are
     * overwritten and end up holding the chosen window and period.
     */
    public final Pair getPeriodPositionUs(TimelineWindow timelineWindow, PeriodInfo periodInfo, int windowIndex, long windowPositionUs, long defaultPositionProjectionUs) {
        Assertions.checkIndex(windowIndex, getWindowCount());
        getWindow(windowIndex, timelineWindow, defaultPositionProjectionUs);
        long positionUs = windowPositionUs;
        // Long.MIN_VALUE + 1 is treated as no position and replaced by 0.
        if (positionUs == -9223372036854775807L) {
            timelineWindow.getClass();
            positionUs = 0;
        }
        int periodIndex = timelineWindow.firstPeriodIndex;
        getPeriod(periodIndex, periodInfo, false);
        while (periodIndex < timelineWindow.lastPeriodIndex) {
            periodInfo.getClass();
            if (positionUs == 0) {
                break;
            }
            getPeriod(periodIndex + 1, periodInfo, false).getClass();
            if (positionUs < 0) {
                break;
            }
            periodIndex++;
        }
        // The period is fetched again with setIds true before its uid is read for the result pair.
        getPeriod(periodIndex, periodInfo, true);
        periodInfo.getClass();
        long durationUs = periodInfo.durationUs;
        // Clamps into [0, duration - 1] when the duration is known. For example, position
        // 5,000,000 with duration 3,000,000 gives 2,999,999, and a negative position gives 0.
        long max = Math.max(0L, durationUs != -9223372036854775807L ? Math.min(positionUs, durationUs - 1) : positionUs);
        Object obj = periodInfo.uid;
        obj.getClass();
        return Pair.create(obj, Long.valueOf(max));
    }

    public final int getNextPeriodIndex(int periodIndex, PeriodInfo period, TimelineWindow window, int repeatMode, boolean shuffleModeEnabled) {
        // Inside a window the next period is just the next index. Only at the window's last period
        // does the call move to the next window's first period, and it returns -1 when
        // getNextWindowIndex does.
        int windowIndex = getPeriod(periodIndex, period, false).windowIndex;
        if (getWindow(windowIndex, window, 0L).lastPeriodIndex != periodIndex) {
            return periodIndex + 1;
        }
        int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
        if (nextWindowIndex == -1) {
            return -1;
        }
        return getWindow(nextWindowIndex, window, 0L).firstPeriodIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Timeline) {
            Timeline timeline = (Timeline) obj;
            // Requires equal window and period counts. Then every window and every period (with
            // ids) must be equal, and the window order from first to last under repeat mode 0 with
            // shuffle on must match. The scratch objects are reused on each step.
            if (timeline.getWindowCount() == getWindowCount() && timeline.getPeriodCount() == getPeriodCount()) {
                TimelineWindow timelineWindow = new TimelineWindow();
                PeriodInfo periodInfo = new PeriodInfo();
                TimelineWindow timelineWindow2 = new TimelineWindow();
                PeriodInfo periodInfo2 = new PeriodInfo();
                int i = 0;
                while (i < getWindowCount()) {
                    if (!getWindow(i, timelineWindow, 0L).equals(timeline.getWindow(i, timelineWindow2, 0L))) {
                        return false;
                    }
                    i++;
                }
                for (int i2 = 0; i2 < getPeriodCount(); i2++) {
                    if (!getPeriod(i2, periodInfo, true).equals(timeline.getPeriod(i2, periodInfo2, true))) {
                        return false;
                    }
                }
                int firstWindowIndex = getFirstWindowIndex(true);
                if (firstWindowIndex != timeline.getFirstWindowIndex(true)) {
                    return false;
                }
                int lastWindowIndex = getLastWindowIndex(true);
                if (lastWindowIndex != timeline.getLastWindowIndex(true)) {
                    return false;
                }
                while (firstWindowIndex != lastWindowIndex) {
                    int nextWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
                    if (nextWindowIndex != timeline.getNextWindowIndex(firstWindowIndex, 0, true)) {
                        return false;
                    }
                    firstWindowIndex = nextWindowIndex;
                }
                return true;
            }
        }
        return false;
    }

    //lookup
    public int getWindowCount() {
        // The base class has no windows, so isEmpty is true and the first and last window indexes
        // are -1.
        return 0;
    }

    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        // Every index is out of range when there are no windows.
        throw new IndexOutOfBoundsException();
    }

    public int getPeriodCount() {
        // The base class has no periods.
        return 0;
    }

    public PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
        // Every index is out of range when there are no periods.
        throw new IndexOutOfBoundsException();
    }

    public int getIndexOfPeriod(Object periodUid) {
        // -1 means the uid is not in this timeline.
        return -1;
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // -1 when empty, otherwise the first window in list order, whatever the shuffle flag.
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        // -1 when empty, otherwise windowCount - 1.
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    public Object getUidOfPeriod(int periodIndex) {
        // There are no periods, so no uid exists for any index.
        throw new IndexOutOfBoundsException();
    }

    //navigation

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Mode 0 returns -1 after the last window, mode 1 stays on the same window, and mode 2
        // wraps from the last window to the first. With three windows at index 2: mode 0 gives -1,
        // mode 1 gives 2, mode 2 gives 0. Any other mode goes to Logger4.unreachable and returns
        // 0.
        if (repeatMode != 0) {
            if (repeatMode != 1) {
                if (repeatMode == 2) {
                    return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? getFirstWindowIndex(shuffleModeEnabled) : windowIndex + 1;
                }
                Logger4.unreachable();
                return 0;
            }
            return windowIndex;
        } else if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
            return -1;
        } else {
            return windowIndex + 1;
        }
    }

    public int getPreviousWindowIndex(int windowIndex) {
        // Ignores repeat mode and uses the non-shuffled first index, so it returns -1 at the
        // start.
        return windowIndex == getFirstWindowIndex(false) ? -1 : windowIndex - 1;
    }

    //conv
    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public PeriodInfo getPeriodByUid(Object periodUid, PeriodInfo period) {
        // An unknown uid gives index -1; in this base class getPeriod then throws
        // IndexOutOfBoundsException.
        return getPeriod(getIndexOfPeriod(periodUid), period, true);
    }

    @Override
    public final int hashCode() {
        TimelineWindow window = new TimelineWindow();
        PeriodInfo period = new PeriodInfo();
        // The seed 217 equals 7 * 31, so hashing starts at 7 * 31 + windowCount. Window, period
        // and traversal-order values are then folded in, matching what equals compares.
        int windowCount = this.getWindowCount() + 217;
        for (int i = 0; i < this.getWindowCount(); i++) {
            windowCount = windowCount * 31 + this.getWindow(i, window, 0).hashCode();
        }
        int periodCount = windowCount * 31 + this.getPeriodCount();
        for (int i2 = 0; i2 < this.getPeriodCount(); i2++) {
            periodCount = periodCount * 31 + this.getPeriod(i2, period, true).hashCode();
        }
        int firstWindowIndex = this.getFirstWindowIndex(true);
        // Stops when getNextWindowIndex returns -1, which repeat mode 0 gives after the last
        // window.
        while (firstWindowIndex != -1) {
            periodCount = (periodCount * 31) + firstWindowIndex;
            firstWindowIndex = this.getNextWindowIndex(firstWindowIndex, 0, true);
        }
        return periodCount;
    }
}
