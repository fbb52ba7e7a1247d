/*
 * Binder interface for a remote video player. It reads aspect ratio, time, duration, playback
 * state, control flags and mute state, adds lifecycle callbacks, and controls play, pause, stop
 * and mute.
 */
package unnamed;

import android.os.IInterface;

public interface VideoController extends IInterface {
    float getAspectRatio();

    float getCurrentTime();

    float getDuration();

    VideoLifecycleProxy getController();

    int getPlaybackState();

    boolean isClickToExpandEnabled();

    boolean isCustomControlsEnabled();

    boolean isMuted();

    void addCallback(VideoLifecycleProxy videoLifecycleProxy);

    void pause();

    void play();

    void setMuted(boolean muted);

    void stop();
}
