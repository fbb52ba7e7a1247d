package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityMediasession;

/**
 * Media session commands for the video screen: pause runs the screen's onSessionStart hook, which
 * pauses, and play runs onSessionStop, which resumes.
 */
public final class SessionEventHandler extends MediaSessionCompat.Callback {
    public final ActivityMediasession activity;

    public SessionEventHandler(ActivityMediasession activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        activity.onSessionStart();
    }

    @Override
    public void onPlay() {
        activity.onSessionStop();
    }
}
