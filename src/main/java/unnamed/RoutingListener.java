/*
 * Passes audio routing changes on to its owner as a task on a shared executor, and drops them
 * while the owner's routingListener is null.
 */
package unnamed;

import android.media.AudioRouting;

public final class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioTrackHolder owner;

    public RoutingListener(AudioTrackHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onRoutingChanged(AudioRouting routing) {
        AudioTrackHolder owner = this.owner;
        if (owner.routingListener == null) {
            return;
        }
        // The task, built with tag 18, carries the owner and the new routing and runs on the
        // executor rather than on the callback's thread.
        ExecutorHub.executor().execute(new CallableTask2((byte) 18, owner, routing, false));
    }
}
