package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

/**
 * Kind 0, the video player's receiver: when audio is about to move to the speaker it pauses, and
 * the sleep timer's broadcast ends playback.
 */
public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final ActivityVideoPlayback activity;
    public final byte kind;

    public NoisyAudioReceiver(ActivityVideoPlayback activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
            activity.onSessionStart();
        } else if (MyApplication.SLEEP_INTENT_CLASS.equals(action)) {
            activity.finishWithOrientationReset();
        }
    }
}
