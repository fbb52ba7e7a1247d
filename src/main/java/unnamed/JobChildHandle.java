/*
 * Child link that ties a job handler to the owning job: cancellation from the child is forwarded
 * to the owner, and completion of the owner notifies the handler.
 */
package unnamed;

public final class JobChildHandle extends CompletionNode implements ChildLink {

    public final EventHandler job;

    public JobChildHandle(EventHandler job) {
        this.job = job;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // The owner job decides whether the child's cause is accepted, and its answer is returned.
        return getOwnerJob().cancelFromChild(cause);
    }

    @Override
    public final Cancellable getParent() {
        return getOwnerJob();
    }

    @Override
    public final boolean handlesCancelling() {
        return true;
    }

    @Override
    public final void invoke(Throwable cause) {
        // Passes the owner job, not the cause, to the handler.
        this.job.onParentCancelled(getOwnerJob());
    }
}
