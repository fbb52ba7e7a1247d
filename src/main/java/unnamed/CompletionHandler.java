/*
 * Reacts when a player finishes, unless that player is detached or the slot has no holder. Only
 * when the controls still point at this slot's player does it mark them ready, stopped and at
 * position 0. It then puts the popup's seek bar at 1000 and redraws the controls.
 */
package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;

/**
 * Resets the popup player's controls when playback of the current player completes.
 */
public final class CompletionHandler implements IntrfceMediaPlayer.OnCompletionListener {
    public final PlayerSlot owner;

    public CompletionHandler(PlayerSlot owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(IntrfceMediaPlayer mp) {
        if (owner.isDetached(mp)) {
            return;
        }
        SlotHolder slot = owner.holder;
        if (slot == null) {
        return;
        }
        MediaPlaybackHelper putLooperControls = slot.controls;
        if (putLooperControls.playerHolder == slot.player) {
            putLooperControls.ready = true;
            putLooperControls.position = 0;
            putLooperControls.playing = false;
            PopupPlayer activity = putLooperControls.activity;
            activity.seekBar.setProgress(1000);
            activity.updateControls();
        }
    }
}
