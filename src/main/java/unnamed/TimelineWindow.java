/*
 * Mutable description of one playback window: its identity, media item holder, optional manifest,
 * three time values, seek and dynamic flags, default position and period index range. set()
 * rewrites all twelve fields in one call and falls back to shared placeholders. equals and
 * hashCode cover the same twelve fields, so equal windows hash alike.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TimelineWindow {
    /**
     * A plain Object, so a uid compares equal to it only when it is this very instance.
     */
    public static final Object PLACEHOLDER_UID = new Object();
    public static final BundleableHolder PLACEHOLDER_TIMELINE;
    public Manifest manifest;
    public Object uid = PLACEHOLDER_UID;
    public BundleableHolder mediaItem = PLACEHOLDER_TIMELINE;
    public long presentationStartTimeUs;
    public long windowStartTimeUs;
    public long windowRunTimeUs;
    public boolean isSeekable;
    public boolean isDynamic;
    public boolean isPlaceholder;
    public long defaultPositionUs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;

    static {
        Object sink = SinkDefaults.sink;
        ListDefaults defaults = ListDefaults.defaults;
        List emptyList = Collections.EMPTY_LIST;
        ListDefaults uriDefaults = ListDefaults.defaults;
        FlagsHolder flags = FlagsHolder.flags;
        Uri uri = Uri.EMPTY;
        // Uri.EMPTY is a non-null constant, so this always builds a MediaItem for the placeholder
        // holder.
        MediaItem item = uri != null ? new MediaItem(uri, uriDefaults) : null;
        PLACEHOLDER_TIMELINE = new BundleableHolder("androidx.media3.common.Timeline", new ItemSettings(), item, new Manifest(), Deserializers.FACTORY);
        String sharedValue = SharedStrings.value;
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
        Integer.toString(7, 36);
        Integer.toString(8, 36);
        Integer.toString(9, 36);
        Integer.toString(10, 36);
        Integer.toString(11, 36);
        Integer.toString(12, 36);
        Integer.toString(13, 36);
        Integer.toString(14, 36);
    }

    public final void set(BundleableHolder bundleableHolder, boolean z, boolean z2, Manifest manifest, long j) {
        // uid is always reset to the placeholder and the three times to Long.MIN_VALUE + 1; a
        // caller needing other values assigns them after set().
        this.uid = PLACEHOLDER_UID;
        // A null holder is replaced by PLACEHOLDER_TIMELINE, which keeps mediaItem non-null for
        // hashCode.
        this.mediaItem = bundleableHolder == null ? PLACEHOLDER_TIMELINE : bundleableHolder;
        this.presentationStartTimeUs = -9223372036854775807L;
        this.windowStartTimeUs = -9223372036854775807L;
        this.windowRunTimeUs = -9223372036854775807L;
        this.isSeekable = z;
        this.isDynamic = z2;
        this.manifest = manifest;
        this.defaultPositionUs = j;
        this.firstPeriodIndex = 0;
        this.lastPeriodIndex = 0;
        this.isPlaceholder = false;
    }

    public final boolean hasManifest() {
        return this.manifest != null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class; uid, mediaItem and manifest are then compared null-safely with
        // Objects.equals.
        if (obj == null || TimelineWindow.class != obj.getClass()) {
            return false;
        }
        TimelineWindow window = (TimelineWindow) obj;
        return Objects.equals(this.uid, window.uid) && Objects.equals(this.mediaItem, window.mediaItem) && Objects.equals(this.manifest, window.manifest) && this.presentationStartTimeUs == window.presentationStartTimeUs && this.windowStartTimeUs == window.windowStartTimeUs && this.windowRunTimeUs == window.windowRunTimeUs && this.isSeekable == window.isSeekable && this.isDynamic == window.isDynamic && this.isPlaceholder == window.isPlaceholder && this.defaultPositionUs == window.defaultPositionUs && this.firstPeriodIndex == window.firstPeriodIndex && this.lastPeriodIndex == window.lastPeriodIndex;
    }

    @Override
    public final int hashCode() {
        // uid and mediaItem must be non-null here. 217 is 7 × 31, so the seed is 7: with a uid
        // hash of 1 and a mediaItem hash of 0, this gives 218 × 31 = 6758.
        int hashCode = (this.uid.hashCode() + 217) * 31 + this.mediaItem.hashCode();
        Manifest manifest = this.manifest;
        // 961 is 31 × 31, so this step acts like folding in an extra zero term before the
        // manifest; a null manifest adds 0.
        int result = (hashCode * 961 + (manifest == null ? 0 : manifest.hashCode())) * 31;
        long j = this.presentationStartTimeUs;
        long j2 = this.windowStartTimeUs;
        long j3 = this.windowRunTimeUs;
        // Each long folds its high and low halves with j ^ (j >>> 32), the same mix as
        // Long.hashCode; each boolean counts as 1 or 0.
        result = (((((result + (int) (j ^ (j >>> 32))) * 31 + (int) (j2 ^ (j2 >>> 32))) * 31 + (int) (j3 ^ (j3 >>> 32))) * 31
                + (this.isSeekable ? 1 : 0)) * 31 + (this.isDynamic ? 1 : 0)) * 31 + (this.isPlaceholder ? 1 : 0);
        long j4 = this.defaultPositionUs;
        return (((result * 961 + (int) (j4 ^ (j4 >>> 32))) * 31 + this.firstPeriodIndex) * 31 + this.lastPeriodIndex) * 31;
    }
}
