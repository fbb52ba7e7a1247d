package unnamed;

/** The payload a playback request carries. */
public final class PlaybackPayload {
}
