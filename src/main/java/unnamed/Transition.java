package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A small record of the editors and the song lists. As a song's info (MediaUtils.getSongInfo):
 * AmbientDrawableBehavior the path, AmbientDelegate the title, AnimatorRes the artist,
 * AdaptiveIconDrawableCompat the duration in ms.
 */
public class Transition {
    public Object AmbientDrawableBehavior;
    public String AmbientDelegate;
    public Object AnimatorRes;
    public long AdaptiveIconDrawableCompat;

    public Transition() {
    }

    // As the audio editor's clipboard (AudioProject.cutSnapshot/copySnapshot): the span copied,
    // per sub-layer its clips (List<AudioClip>) and its volume and pan curves (Envelope[2]), and
    // the formats of the sources those clips read.
    public long length;
    public ArrayList tracks;
    public LinkedHashMap sources;
    public ArrayList envelopes;

    public Transition(long length, ArrayList tracks, LinkedHashMap sources, ArrayList envelopes) {
        this.length = length;
        this.tracks = tracks;
        this.sources = sources;
        this.envelopes = envelopes;
    }

    /** Whether the clipboard holds nothing to paste. */
    public boolean isEmpty() {
        return tracks == null || tracks.isEmpty() || length <= 0;
    }
}
