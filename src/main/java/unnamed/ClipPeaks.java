package unnamed;

import android.content.Context;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PeakCache;
import com.admob.ads.editor.PeakPyramid;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The multitrack editor's peaks per clip source: the first ask starts the build through PeakCache
 * and answers null; once built the pyramid is kept, and a failed build is remembered.
 */
public final class ClipPeaks implements PeakCache.Listener {
    public final PeakCache cache;
    public final HashMap<String, PeakPyramid> ready = new HashMap<>();
    public final HashSet<String> pending = new HashSet<>();
    public final HashSet<String> failed = new HashSet<>();
    /** The open draft's source formats by path (the screen replaces them with each new draft). */
    public final java.util.LinkedHashMap<String, AudioFormat2> sources = new java.util.LinkedHashMap<>();
    /** Per-source load slots; state 3 is a failed load, which a new draft sets back to 0 to retry. */
    public final java.util.ArrayList<SourceSlot> slots = new java.util.ArrayList<>();
    /** Run when a pyramid becomes ready, e.g. to refresh an open sheet; may be null. */
    public Runnable onChange;

    public ClipPeaks(Context context) {
        cache = PeakCache.of(context);
    }

    /** The peaks' key of a source file: its path, size and modification time. */
    public static String spanOf(AudioClip clip) {
        File file = new File(clip.sourcePath);
        return Integer.toHexString((clip.sourcePath + "|" + file.length() + "|" + file.lastModified()).hashCode());
    }

    public PeakPyramid.Reader getReader(AudioClip clip) {
        if (clip == null || clip.sourcePath == null) return null;
        String span = spanOf(clip);
        PeakPyramid pyramid = ready.get(span);
        if (pyramid == null && !failed.contains(span) && pending.add(span)) {
            cache.request(clip.sourcePath, span, this);
            pyramid = ready.get(span);
        }
        return pyramid != null ? pyramid.reader() : null;
    }

    public PeakPyramid.Reader reader(AudioClip clip) {
        return getReader(clip);
    }

    public boolean hasFailed(AudioClip clip) {
        return clip == null || clip.sourcePath == null || failed.contains(spanOf(clip));
    }

    @Override
    public void onReady(String span, PeakPyramid pyramid) {
        pending.remove(span);
        ready.put(span, pyramid);
        if (onChange != null) onChange.run();
    }

    @Override
    public void onFailed(String span, EditorException reason) {
        pending.remove(span);
        failed.add(span);
        if (onChange != null) onChange.run();
    }
}
