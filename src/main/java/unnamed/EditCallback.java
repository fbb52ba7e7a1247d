package unnamed;

/** One edit of the video project (EditorViewModel.commitWith); true when it changed something. */
public interface EditCallback {
    boolean apply(Project project);
}
