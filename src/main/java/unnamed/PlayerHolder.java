package unnamed;

import com.admob.ads.media.player.abMediaPlayer;

/**
 * Holds the popup player's abMediaPlayer for its controls (MediaPlaybackHelper.playerHolder); the
 * player is cleared once it is released.
 */
public final class PlayerHolder {
    public abMediaPlayer player;

    public PlayerHolder(abMediaPlayer player) {
        this.player = player;
    }

    public final abMediaPlayer getPlayer() {
        return player;
    }
}
