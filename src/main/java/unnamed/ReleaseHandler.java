/*
 * Releases the holder's player when the release hook fires.
 */
package unnamed;

// Releases the holder's player; every type tag does the same.
public final class ReleaseHandler implements Releasable {
    public final byte type;
    public final PlayerHolder owner;

    public ReleaseHandler(PlayerHolder holder, byte b) {
        this.type = b;
        this.owner = holder;
    }

    /**
     * The tag is read only to choose a switch branch, and every branch does the same work, so any
     * byte value behaves the same way.
     */
    @Override
    public final void onRelease() {
        byte b = this.type;
        PlayerHolder owner = this.owner;
        switch (b) {
            case 0:
                // player() is called once for the check and again for the release. When no player
                // exists, nothing happens.
                if (owner.player() != null) {
                    owner.player().release();
                    return;
                }
                return;
            case 1:
                if (owner.player() != null) {
                    owner.player().release();
                    return;
                }
                return;
            case 2:
                if (owner.player() != null) {
                    owner.player().release();
                    return;
                }
                return;
            default:
                if (owner.player() != null) {
                    owner.player().release();
                    return;
                }
                return;
        }
    }
}
