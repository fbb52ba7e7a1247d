package unnamed;

/**
 * Hears the multitrack timeline (AudioTimelineView.listener); the editor's EditorController is the
 * one listener, and the view reaches its host through it.
 */
public interface TimelineListener2 {
    /** The timeline was scrolled to a new playhead position; finished is true once it settles. */
    void onTimelineScroll(long positionMs, boolean finished);
}
