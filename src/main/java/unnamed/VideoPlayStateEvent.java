package unnamed;

/**
 * Posted on the app's event bus when a video view starts or pauses playback.
 */
public final class VideoPlayStateEvent {
}
