package unnamed;

/** What hosts the video editor's overlay gestures (DelegatingListener kind 8 for EditorActivity). */
public interface TimelineHost {
}
