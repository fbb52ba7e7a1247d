package unnamed;

/**
 * Tells a request queue (ChildHelper kind 3) when to look at its queue again: the queue installs
 * its callback here, and whoever finishes a load runs it.
 */
public final class QueueDispatcher {
    public volatile Runnable callback;
}
