package unnamed;

/**
 * The popup player's controls and the player holder they were set up with; CompletionHandler
 * resets the controls only while they still hold that player.
 */
public final class SlotHolder {
    public final MediaPlaybackHelper controls;
    public final PlayerHolder player;

    public SlotHolder(MediaPlaybackHelper controls, PlayerHolder player) {
        this.controls = controls;
        this.player = player;
    }
}
