package unnamed;

import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewSession;

import java.util.ArrayList;

/**
 * A preview player over an engine PreviewSession: plays a range of the source (with the export
 * spec's processing while one is set), loops a region, seeks and scrubs, and reports its position
 * in microseconds. callbacks holds the listeners of its owner.
 */
public final class PlaybackClock {
    public final ArrayList callbacks = new ArrayList();
    public PreviewSession session;
    /** Set when a range change must restart playback once the session is ready. */
    public boolean restartPending;
    public boolean scrubbing;
    public boolean active;
    /** Where the running range ends, in microseconds. */
    public long stopAt;
    public long loopStartUs;
    public long loopEndUs;
    public AudioExportSpec exportSpec;
    public Object source;
    public Object region;

    public boolean isSessionReady() {
        return session != null;
    }

    public boolean isActive() {
        return active;
    }

    public long getPosition() {
        PreviewSession s = session;
        return s != null ? s.getPosition() : 0L;
    }

    /** Plays [fromUs, toUs); false when there is no session or the engine refuses the range. */
    public boolean play(long fromUs, long toUs) {
        PreviewSession s = session;
        if (s == null) return false;
        stopAt = toUs;
        try {
            s.playRange(fromUs, toUs);
        } catch (EditorException e) {
            s.dispatchError(e);
            return false;
        }
        active = true;
        return true;
    }

    /** Restarts the running range on a (new) session from the current position. */
    public void applySession(PreviewSession s) {
        restartPending = false;
        PreviewSession.applyRange(s, getPosition(), stopAt);
    }

    public void stop() {
        PreviewSession s = session;
        if (s != null) s.pause();
        active = false;
    }

    public void release() {
        PreviewSession s = session;
        session = null;
        active = false;
        if (s != null) s.close();
    }

    /** The region [startUs, endUs) to loop; 0, 0 plays straight through. */
    public void setLoopRegion(long startUs, long endUs) {
        loopStartUs = startUs;
        loopEndUs = endUs;
    }

    /** The processing the preview applies (fades, gain, padding), or none. */
    public void setExportSpec(AudioExportSpec spec) {
        exportSpec = spec;
        PreviewSession s = session;
        if (s != null) {
            try {
                s.setOutputProcessing(spec, 1.0);
            } catch (EditorException e) {
                s.dispatchError(e);
            }
        }
    }

    /** A final seek lands exactly; a non-final one scrubs while the finger moves. */
    public void seekTo(long timeUs, boolean fin) {
        PreviewSession s = session;
        if (s == null) return;
        if (fin) {
            if (scrubbing) s.endScrub();
            scrubbing = false;
            s.seekTo(timeUs);
        } else {
            s.scrub(timeUs);
        }
    }

    /** The source to preview and the region removed from it; restart resumes playback on it. */
    public void setSource(Object source, Object extra, Object region, boolean restart) {
        this.source = source;
        this.region = region;
        if (restart) restartPending = true;
    }
}
