/*
 * The app's media player. The native player library behind it is not available here, so this
 * stand-in plays through the platform MediaPlayer. Leak tracking reports players that are never
 * released; the application turns it off at start-up.
 */
package com.admob.ads.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.admob.ads.media.player.extras.abMediaFormat;
import com.admob.ads.media.player.intrfce.IntrfceMediaFormat;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceTrackInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

public class abMediaPlayer implements IntrfceMediaPlayer {
    private static volatile boolean leakTracking = true;
    private static volatile boolean librariesLoaded;
    private static volatile int logLevel;

    public final MediaPlayer player = new MediaPlayer();
    private boolean prepared;
    private boolean visualizerEnabled;
    private float speed = 1.0f;
    private float pitch = 1.0f;
    private String previewSource;

    public static void setLeakTracking(boolean enabled) {
        leakTracking = enabled;
    }

    /** Loads the player's libraries once; the loader may be null. */
    public static void loadLibrariesOnce(Object loader) {
        librariesLoaded = true;
    }

    public static void native_profileBegin(String library) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    /** Options for the native player, by category (1 format, 2 codec, 4 player) and name. */
    public final Map<String, Object> options = new java.util.HashMap<>();

    public void setLongOption(int category, long value, String name) {
        options.put(category + ":" + name, value);
    }

    /** String options go to the player category. */
    public void setStringOption(String name, String value) {
        options.put(4 + ":" + name, value);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(android.media.MediaDataSource dataSource) {
        player.setDataSource(dataSource);
    }

    public void setDataSourceFromContentUri(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    /** The file a preview frame is taken from while seeking. */
    public void setPreviewSource(String path) {
        previewSource = path;
    }

    @Override
    public void prepareAsync() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            applyPlaybackParams();
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        prepared = false;
        player.release();
    }

    @Override
    public void reset() {
        prepared = false;
        player.reset();
    }

    @Override
    public boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float value) {
        float old = speed;
        speed = value;
        if (!applyPlaybackParams()) {
            speed = old;
        }
    }

    public void setPitch(float value) {
        float old = pitch;
        pitch = value;
        if (!applyPlaybackParams()) {
            pitch = old;
        }
    }

    /** False when the prepared player rejects the speed and pitch. */
    private boolean applyPlaybackParams() {
        if (!prepared) {
            return true;
        }
        try {
            boolean playing = player.isPlaying();
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(pitch));
            if (!playing) {
                player.pause();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setVisualizerEnabled(boolean enabled) {
        visualizerEnabled = enabled;
    }

    /** Fills data with the current spectrum; without the native analyser it stays silent. */
    public boolean getVisualizer(float[] data) {
        Arrays.fill(data, 0f);
        return visualizerEnabled;
    }

    /** The index of the selected track of the type (1 video, 2 audio, 3 timed text), or -1. */
    public int getSelectedTrack(int trackType) {
        try {
            return player.getSelectedTrack(trackType);
        } catch (Exception e) {
            return -1;
        }
    }

    public void selectTrack(int index) {
        player.selectTrack(index);
    }

    @Override
    public IntrfceTrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] infos;
        try {
            infos = player.getTrackInfo();
        } catch (Exception e) {
            return null;
        }
        if (infos == null) {
            return null;
        }
        IntrfceTrackInfo[] tracks = new IntrfceTrackInfo[infos.length];
        for (int i = 0; i < infos.length; i++) {
            tracks[i] = new TrackInfo(infos[i]);
        }
        return tracks;
    }

    public OnPreparedListener preparedListener;

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : (mp, w, h) -> listener.onVideoSizeChanged(this, w, h, 1, 1));
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        player.setOnTimedTextListener(listener == null ? null : (mp, text) -> listener.onTimedText(this, text != null ? text.getText() : null));
    }

    /** A track as the platform player reports it. */
    public static final class TrackInfo implements IntrfceTrackInfo {
        public final MediaPlayer.TrackInfo info;

        public TrackInfo(MediaPlayer.TrackInfo info) {
            this.info = info;
        }

        @Override
        public int getTrackType() {
            return info.getTrackType();
        }

        @Override
        public String getLanguage() {
            return info.getLanguage();
        }

        @Override
        public IntrfceMediaFormat getFormat() {
            return new abMediaFormat(info.getFormat());
        }

        @Override
        public String getInfoInline() {
            return getTrackType() + ", " + getLanguage();
        }
    }
}
