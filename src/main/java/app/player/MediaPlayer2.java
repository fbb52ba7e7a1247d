/*
 * Player contract: a source is set from a Context and Uri or from a VideoSizeListener, output goes
 * to a SurfaceHolder or Surface, and playback is prepared, started, paused, stopped, moved with
 * seekTo and finally reset or released. Position and duration are longs. Six setters register
 * callbacks for completion, error, info, prepared, status and video size, each through its own
 * listener interface.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.media.files.VideoSizeListener;
import com.admob.ads.media.player.intrfce.IntrfceTrackInfo;

public interface MediaPlayer2 {
    int getAudioSessionId() ;

    int getBufferPercentage() ;

    long getCurrentPosition() ;

    long getDuration() ;

    IntrfceTrackInfo[] getTrackInfo();

    int getVideoHeight() ;

    int getVideoWidth() ;

    boolean isPlaying();

    void pause() ;

    void prepare();

    void prepareAsync();

    void prepareSync() ;

    void release() ;

    void reset() ;

    void seekTo(long timeMs) ;

    void setDataSource(Context context, Uri uri);

    void setDisplay(SurfaceHolder sh);

    void setOnCompletionListener(app.player.PlayerListener listener)  ;

    void setOnErrorListener(ErrorFilter listener) ;

    void setOnInfoListener(InfoListener listener) ;

    void setOnPreparedListener(PreparedListener listener)  ;

    /**
     * Plays from a VideoSizeListener, the data source over a local file.
     */
    void setDataSource(VideoSizeListener dataSource)  ;

    void setOnStatusListener(StatusListener listener) ;

    void setOnVideoSizeChangedListener(SizeFilter listener)  ;

    void setSurface(Surface surface);

    void start() ;

    void stop() ;

}
