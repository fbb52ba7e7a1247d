package mp3.cutter.ringtone.maker.trimmer.video.widget;

import app.core.MultiHandler;

/**
 * The video view's listener of its render view's surface. Events from a render view that is no
 * longer the video view's own are ignored. A new surface is bound to the player (or opens the
 * video when there is no player yet); a lost one is detached from the player.
 */
public final class SurfaceCallback {
    public final ABVideoView videoView;
    public final int kind;

    public SurfaceCallback(ABVideoView videoView, int kind) {
        this.videoView = videoView;
        this.kind = kind;
    }

    /**
     * The surface changed size. When playback is wanted (target state 3) and the size fits the
     * video (a texture view never waits for it), a pending seek is made and playback starts.
     */
    public void onChanged(MultiHandler holder, int width, int height) {
        ABVideoView view = this.videoView;
        if (holder.getRenderView() != view.renderView) {
            return;
        }
        view.surfaceWidth = width;
        view.surfaceHeight = height;
        boolean wantsPlay = view.targetState == 3;
        boolean sizeFits = view.renderView instanceof TextureRenderView || (view.videoWidth == width && view.videoHeight == height);
        if (view.mediaPlayer != null && wantsPlay && sizeFits) {
            if (view.seekPosition != 0) {
                view.seekTo(view.seekPosition);
            }
            view.startPlayback();
        }
    }

    public void onCreated(MultiHandler holder) {
        ABVideoView view = this.videoView;
        if (holder.getRenderView() != view.renderView) {
            return;
        }
        view.playerHelper = holder;
        if (view.mediaPlayer != null) {
            holder.setSurface(view.mediaPlayer);
        } else {
            view.openVideo();
        }
    }

    public void onDestroyed(MultiHandler holder) {
        ABVideoView view = this.videoView;
        if (holder.getRenderView() != view.renderView) {
            return;
        }
        view.playerHelper = null;
        if (view.mediaPlayer != null) {
            view.mediaPlayer.setDisplay(null);
        }
    }
}
