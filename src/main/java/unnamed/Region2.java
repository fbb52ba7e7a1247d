package unnamed;

/**
 * A region of the audio editor's preview that playback starts in (e.g. a looped range); IDLE is
 * no region.
 */
public interface Region2 {
    Region2 IDLE = new Region2() {
    };
}
