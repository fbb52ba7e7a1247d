package unnamed;

/**
 * Render surface events of a MediaVideoView: a new surface gets the player, or opens the video
 * that waited for it; a destroyed surface detaches the player.
 */
public class VideoCallback {
    public final MediaVideoView view;

    public VideoCallback(MediaVideoView view) {
        this.view = view;
    }

    public void onSurfaceCreated(DisplayProxy holder, int width, int height) {
        if (holder.getVideoSurface() != view.renderView) {
            return;
        }
        view.displayProxy = holder;
        if (view.mediaPlayer != null) {
            holder.bindPlayer(view.mediaPlayer);
        } else {
            view.openVideo();
        }
    }

    public void onSurfaceChanged(DisplayProxy holder, int format, int width, int height) {
        if (holder.getVideoSurface() != view.renderView) {
            return;
        }
        view.surfaceWidth = width;
        view.surfaceHeight = height;
        if (view.mediaPlayer != null && view.targetState == 3 && view.seekWhenPrepared != 0) {
            view.seekTo(view.seekWhenPrepared);
        }
    }

    public void onSurfaceDestroyed(DisplayProxy holder) {
        if (holder.getVideoSurface() != view.renderView) {
            return;
        }
        view.displayProxy = null;
        if (view.mediaPlayer != null) {
            view.mediaPlayer.setDisplay(null);
        }
    }
}
