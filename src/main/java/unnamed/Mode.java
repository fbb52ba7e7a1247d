/*
 * Six distinct Mode instances used as tokens. They hold no state, so they differ only by
 * reference.
 */
package unnamed;

public final class Mode {
    public static final Mode DEFAULT = new Mode();
    public static final Mode FAST = new Mode();
    public static final Mode SLOW = new Mode();
    public static final Mode LOOPED = new Mode();
    public static final Mode MUTED = new Mode();
    public static final Mode PAUSED = new Mode();
}
