/*
 * Runnable that applies two stored long values as a range when run. Mode 0 casts the target to
 * PlaybackClock and calls its applyRange; any other mode passes it to the static
 * PreviewSession.applyRange. A target of the wrong type fails with ClassCastException.
 */
package unnamed;

import com.admob.ads.editor.PreviewSession;

public final class DispatchLongsRunnable implements Runnable {
    public final byte mode;
    public final Object target;
    public final long second;
    public final long third;

    public DispatchLongsRunnable(Object obj, long j, long j2, byte b) {
        this.mode = b;
        this.target = obj;
        this.second = j;
        this.third = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        long j = this.third;
        long j2 = this.second;
        Object obj = this.target;
        switch (b) {
            case 0:
                PlaybackClock playbackClock = (PlaybackClock) obj;
                playbackClock.applyRange(j2, j);
                return;
            default:
                PreviewSession.applyRange((PreviewSession) obj, j2, j);
                return;
        }
    }
}
