/*
 * Receives the video timeline's playhead moves: onZoomChanged while the playhead is dragged,
 * onScaleChanged with the final fraction and the drag mode (0 left handle, 1 right handle,
 * 2 playhead).
 */
package unnamed;

public interface TimelineDelegate {
    void onZoomChanged(float progress);

    void onScaleChanged(float progress, int mode);
}
