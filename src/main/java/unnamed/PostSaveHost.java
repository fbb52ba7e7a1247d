package unnamed;

/** The activity a post-save sheet of the multitrack editor reports to (AudioTimelineEditorActivity). */
public interface PostSaveHost {
}
