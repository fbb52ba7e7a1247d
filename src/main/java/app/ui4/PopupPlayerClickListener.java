/*
 * Click handler for the popup player's buttons, chosen by kind: 0 closes the player, 1 opens the
 * editor for the current track, 2 shares it, and any other kind starts file operation 112 on it.
 */
package app.ui4;

import android.view.View;

import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;

import app.ads.MediaUtils;

public final class PopupPlayerClickListener implements View.OnClickListener {

    public final int kind;
    public final PopupPlayer player;

    public PopupPlayerClickListener (PopupPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void onClick (View v) {
        long currentId;
        switch (kind) {
            case 0:
                // Close the player
                player.finish();
                break;
            case 1:
                try {
                    currentId = player.trackId;
                    // Ids below 1 are treated as no track, so the click does nothing.
                    if (currentId >= 1) {
                        MediaUtils.openEditorForId(player, currentId);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                currentId = player.trackId;
                if (currentId >= 1) {
                    // Unlike the other actions, sharing is not wrapped in a try, so its exceptions
                    // reach the click dispatcher.
                    MediaUtils.shareSongs(player, new long[] {currentId});
                }
                break;
            default:
                try {
                    currentId = player.trackId;
                    if (currentId >= 1) {
                        MediaUtils.startFileOperation(player, new long[] {currentId}, 112);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }
}
