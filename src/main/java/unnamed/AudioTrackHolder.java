package unnamed;

/**
 * The tracks the consent form state provides to its components.
 */
public class AudioTrackHolder {
    public AudioTrackHolder() {
    }
}
