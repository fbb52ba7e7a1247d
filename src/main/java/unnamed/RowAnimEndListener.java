package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import editorkit.audioeditor.timeline.AudioTimelineView;

/**
 * End of the audio timeline's row height animation: rows take their final heights, and the row
 * a selection asked for while heights were moving is scrolled into view.
 */
public final class RowAnimEndListener extends AnimatorListenerAdapter {
    public final AudioTimelineView view;
    public final Animator animator;
    public final byte kind;

    public RowAnimEndListener(AudioTimelineView view, Animator animator, byte kind) {
        this.view = view;
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator was replaced by a newer one, which finishes the work itself.
        if (view.animator != animator) {
            return;
        }
        view.animator = null;
        view.animationFraction = 1.0F;
        view.previousTrackHeights.clear();
        view.updateRowHeights();
        view.layoutRows();
        String trackId = view.pendingRevealTrackId;
        view.pendingRevealTrackId = null;
        TrackLane lane = trackId != null ? view.findRowForTrack(trackId) : null;
        if (lane != null) {
            view.scrollRowIntoView(lane, true);
        }
        view.invalidate();
    }
}
