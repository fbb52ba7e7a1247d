/*
 * Reacts to the system broadcast sent when audio output is about to become noisy, such as when
 * headphones are unplugged. The kind number given at construction chooses the behavior. Kind 0
 * treats the host as the video playback screen and calls its onPlaybackChanged. Any other kind
 * treats the host as the popup player: it pauses that player's MediaPlayer only if one exists and
 * is playing, then refreshes its views. Each branch casts the host directly, so the host must
 * match the kind.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;
import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

public final class AudioNoisyReceiver extends BroadcastReceiver {
    public final int kind;
    public final PermissionActivityWithEventBus host;

    public AudioNoisyReceiver(PermissionActivityWithEventBus activity, int kind) {
        this.kind = kind;
        host = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                String action = intent.getAction();
                // The match ignores case, and the null check skips intents that carry no action.
                if (action != null && action.equalsIgnoreCase("android.media.AUDIO_BECOMING_NOISY")) {
                    ActivityVideoPlayback outer = (ActivityVideoPlayback) host;
                    outer.onPlaybackChanged();
                }
                break;
            default:
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    PopupPlayer player = (PopupPlayer) host;
                    int requestCode = PopupPlayer.REQUEST_CODE;
                    MediaPlayer playerRef = player.mediaPlayer;

                    // Pausing and the view refresh happen together, so the views are redrawn only
                    // when the state actually changed.
                    if (playerRef != null && playerRef.isPlaying()) {
                        player.mediaPlayer.pause();
                        player.updateViews();
                    }
                }
        }
    }
}
