package unnamed;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A SurfaceView render surface; the player draws into its holder.
 */
public class SurfaceVideoSurface extends SurfaceView implements VideoSurface, SurfaceHolder.Callback {
    public final CopyOnWriteArrayList<VideoCallback> callbacks = new CopyOnWriteArrayList<>();
    public SurfaceHolder holder;
    public int surfaceWidth;
    public int surfaceHeight;
    public int videoWidth;
    public int videoHeight;
    public int aspectRatio;

    public SurfaceVideoSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isReady() {
        return holder != null;
    }

    @Override
    public void addCallback(VideoCallback callback) {
        callbacks.add(callback);
        if (holder != null) {
            Proxy proxy = new Proxy(this, holder);
            callback.onSurfaceCreated(proxy, surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(proxy, 0, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeCallback(VideoCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        requestLayout();
    }

    @Override
    public void setVideoRotation(int rotation) {
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            getHolder().setFixedSize(width, height);
            requestLayout();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        surfaceWidth = 0;
        surfaceHeight = 0;
        Proxy proxy = new Proxy(this, h);
        for (VideoCallback c : callbacks) {
            c.onSurfaceCreated(proxy, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
        holder = h;
        surfaceWidth = width;
        surfaceHeight = height;
        Proxy proxy = new Proxy(this, h);
        for (VideoCallback c : callbacks) {
            c.onSurfaceChanged(proxy, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        holder = null;
        Proxy proxy = new Proxy(this, h);
        for (VideoCallback c : callbacks) {
            c.onSurfaceDestroyed(proxy);
        }
    }

    /** Binds a player to this view's surface holder. */
    public static final class Proxy implements DisplayProxy {
        public final SurfaceVideoSurface view;
        public final SurfaceHolder holder;

        public Proxy(SurfaceVideoSurface view, SurfaceHolder holder) {
            this.view = view;
            this.holder = holder;
        }

        @Override
        public VideoSurface getVideoSurface() {
            return view;
        }

        @Override
        public void bindPlayer(IntrfceMediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public Surface createSurface() {
            return holder != null ? holder.getSurface() : null;
        }
    }
}
