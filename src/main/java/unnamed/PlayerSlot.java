package unnamed;

import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

/**
 * The slot a player's callbacks (CompletionHandler) report to: the holder it serves, and whether a
 * callback's player is still the one that holder holds.
 */
public final class PlayerSlot {
    public SlotHolder holder;

    public PlayerSlot(SlotHolder holder) {
        this.holder = holder;
    }

    /** True once mp is no longer the held player: released, replaced, or the slot emptied. */
    public final boolean isDetached(IntrfceMediaPlayer mp) {
        SlotHolder slot = holder;
        return slot == null || slot.player.player != mp;
    }
}
