/*
 * Adapts an abMediaPlayer to the MediaPlayer2 interface by passing playback, query and data-source
 * calls unchanged to the wrapped player. Each listener setter wraps a non-null listener in an
 * adapter object that also receives this wrapper, and passes null straight through to clear the
 * listener. Outside code can attach a SurfaceTexture and its render view callback through the
 * public fields. While a texture is attached, setSurface and setDisplay are ignored. release and
 * reset first act on the player and then call releaseSurfaceTexture, which either frees the
 * texture or leaves it for the render view to free.
 */
package app.player2;

import app.core.ActivityCallback;
import app.core.MultiHandler;
import app.media.files.VideoSizeListener;
import com.admob.ads.media.player.intrfce.IntrfceTrackInfo;
import app.player.ErrorFilter;
import app.player.InfoListener;
import app.player.MediaPlayer2;
import app.player.PlayerListener;
import app.player.PreparedListener;
import app.player.SizeFilter;
import app.player.StatusListener;
import app.ui3.WrapperListener;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.android.media.video.player.abMediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.video.widget.TextureRenderViewCallback;

public final class VideoPlayerWrapper implements MediaPlayer2 {
    /**
     * Receives every forwarded call; the constructor takes an abMediaPlayer and stores it here as
     * a MediaPlayer2.
     */
    public final MediaPlayer2 player;
    /**
     * Texture the video currently renders into; while it is non-null, setSurface and setDisplay do
     * nothing, and releaseSurfaceTexture sets it back to null.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Render view that may share ownership of surfaceTexture; its pending, hasSurfaceSize,
     * surfaceTexture and releaseOnDestroy fields decide which side frees the texture.
     */
    public TextureRenderViewCallback textureView;

    public VideoPlayerWrapper(abMediaPlayer player) {
        this.player = player;
    }

    @Override
    public int getVideoWidth() {
        return this.player.getVideoWidth();
    }

    @Override
    public void setOnErrorListener(ErrorFilter listener) {
        // A non-null listener is wrapped together with this wrapper before it reaches the player;
        // null clears the player's listener without wrapping.
        if (listener != null) {
            this.player.setOnErrorListener(new WrapperListener(this, listener, 8)); //onErrorListener
        } else {
            this.player.setOnErrorListener(null);
        }

    }

    @Override
    public IntrfceTrackInfo[] getTrackInfo() {
        return this.player.getTrackInfo();
    }

    @Override
    public int getVideoHeight() {
        return this.player.getVideoHeight();
    }

    @Override
    public void prepareAsync() {
        this.player.prepareAsync();
    }

    @Override
    public void setSurface(Surface surface) {
        // An attached SurfaceTexture takes priority, so a plain Surface is dropped until
        // releaseSurfaceTexture clears the field.
        if (this.surfaceTexture == null) {
            this.setSurfaceInternal(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // Same guard as setSurface: a SurfaceHolder is ignored while a texture is attached.
        if (this.surfaceTexture == null) {
            this.player.setDisplay(holder);
        }
    }

    @Override
    public long getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return this.player.getDuration();
    }

    @Override
    public int getAudioSessionId() {
        return this.player.getAudioSessionId();
    }

    @Override
    public void setOnCompletionListener(PlayerListener listener) {
        if (listener != null) {
            this.player.setOnCompletionListener(new ActivityCallback(7, this, listener));
        } else {
            this.player.setOnCompletionListener(null);
        }

    }

    @Override
    public void setOnStatusListener(StatusListener listener) {
        if (listener != null) {
            this.player.setOnStatusListener(new WrapperListener(this, listener, 9));
        } else {
            this.player.setOnStatusListener(null);
        }

    }

    @Override
    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public void prepare() {
        this.player.prepare();
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        if (listener != null) {
            this.player.setOnInfoListener(new MultiHandler(this, listener, 16, false));
        } else {
            this.player.setOnInfoListener(null);
        }
    }

    @Override
    public void prepareSync() {
        this.player.prepareSync();
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        this.player.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(VideoSizeListener dataSource) {
        // The data source is passed through without wrapping.
        this.player.setDataSource(dataSource);
    }

    @Override
    public void setOnVideoSizeChangedListener(SizeFilter listener) {
        if (listener != null) {
            this.player.setOnVideoSizeChangedListener(new ActivityCallback(8, this, listener)); //onSizeFilterListener
        } else {
            this.player.setOnVideoSizeChangedListener(null);
        }

    }

    @Override
    public void pause() {
        this.player.pause();
    }

    @Override
    public int getBufferPercentage() {
        return this.player.getBufferPercentage();
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        if (listener != null) {
            this.player.setOnPreparedListener(new MultiHandler(this, listener, 15, false));
        } else {
            this.player.setOnPreparedListener(null);
        }

    }

    /**
     * Passes the surface to the player without the surfaceTexture check that setSurface applies.
     */
    public void setSurfaceInternal(Surface surface) {
        this.player.setSurface(surface);
    }

    @Override
    public void release() {
        // The player goes first and the texture second, so both release and reset end with no
        // texture attached.
        this.player.release();
        this.releaseSurfaceTexture();
    }

    @Override
    public void reset() {
        this.player.reset();
        this.releaseSurfaceTexture();
    }

    /**
     * Frees the attached texture or hands that job to the render view, then clears the field, so a
     * second call does nothing.
     */
    public void releaseSurfaceTexture() {

        if (this.surfaceTexture != null) {
            TextureRenderViewCallback textureView = this.textureView;
            if (textureView != null) {
                // While the view is pending, a texture the view does not hold is freed here, and
                // the view's own texture is freed here only if the view will not free it on
                // destroy.
                if (textureView.pending) {
                    if (this.surfaceTexture != textureView.surfaceTexture) {
                        this.surfaceTexture.release();
                    } else if (!textureView.releaseOnDestroy) {
                        this.surfaceTexture.release();
                    }
                } else if (textureView.hasSurfaceSize) {
                    if (this.surfaceTexture != textureView.surfaceTexture) {
                        this.surfaceTexture.release();
                    } else if (!textureView.releaseOnDestroy) {
                        textureView.releaseOnDestroy = true;
                    }
                } else if (this.surfaceTexture != textureView.surfaceTexture) {
                    this.surfaceTexture.release();
                } else if (!textureView.releaseOnDestroy) {
                    textureView.releaseOnDestroy = true;
                }
            } else {
                // With no render view, nothing else can own the texture, so it is released
                // directly.
                this.surfaceTexture.release();
            }

            // Cleared in every case, so setSurface and setDisplay work again and later calls skip
            // this block.
            this.surfaceTexture = null;
        }
    }

    @Override
    public void seekTo(long position) {
        this.player.seekTo(position);
    }

    @Override
    public void start() {
        this.player.start();
    }

    @Override
    public void stop() {
        this.player.stop();
    }
}
