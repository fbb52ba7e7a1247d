package app.status;

/** What the player reports to its StatusListener; kind says which report it is. */
public final class PlayerStatus {
    public final int kind;

    public PlayerStatus(int kind) {
        this.kind = kind;
    }
}
