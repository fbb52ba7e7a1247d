/*
 * Receives media-session transport commands and passes play and pause on to the playback activity.
 * onPause calls the activity's onSessionStart and onPlay calls onSessionStop, in each case before
 * the base implementation runs. Media-button intents are inspected for a key-down event but are
 * always handed to the base class, which is how hardware buttons reach onPlay and onPause. Skip
 * commands go straight to the base class.
 */
package app.callbacks;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import java.util.Objects;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityMediasession;

/**
 * MediaSession callback forwarding play and pause to the activity.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final ActivityMediasession activity;

    public MediaSessionCallback(ActivityMediasession activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        Objects.toString(mediaButtonEvent);
        // The key event is null when the intent carries none, hence the null check before it is
        // read.
        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            event.getKeyCode();
            event.toString();
        }

        return super.onMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public final void onPause() {
        activity.onSessionStart();
        super.onPause();
    }

    @Override
    public final void onPlay() {
        activity.onSessionStop();
        super.onPlay();
    }

    @Override
    public final void onSkipToPrevious() {
        super.onSkipToPrevious();
    }

    @Override
    public final void onSkipToNext() {
        super.onSkipToNext();
    }
}
