package unnamed;

/**
 * Told by MediaVideoView when the selected audio or subtitle track changes.
 */
public interface TrackChangeListener {
}
