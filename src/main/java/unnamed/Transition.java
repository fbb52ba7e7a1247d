package unnamed;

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
}
