/*
 * Treats every player event alike and ignores the event and its details: it sets state 2 and
 * pending commands 22 on the event handler of the host's PlayerHolder.
 */
package unnamed;

public final class PlaybackCallback2 implements PlayerEventListener {
    public final PlayerHost host;

    public PlaybackCallback2(PlayerHost host) {
        this.host = host;
    }

    @Override
    public final void onEvent(PlayerEvent event, EventDetails details) {
        PlayerHolder playerHolder = (PlayerHolder) host.holder;
        EventHandler2 displayHolder = playerHolder.eventHandler;
        int state = 2;
        displayHolder.setState(state);
        int pendingCommands = 22;
        displayHolder.setPendingCommands(pendingCommands);
    }
}
