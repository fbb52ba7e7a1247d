package unnamed;

/** An edit of the video project, as EditCallback. */
public interface TrackFilter extends EditCallback {
}
