package unnamed;

/**
 * Watches the activities of the owner's application while a consent form is shown.
 */
public final class LifecycleWatcher extends ActivityLifecycleCallbacksBase {
    public final AppRepository owner;

    public LifecycleWatcher(AppRepository owner) {
        this.owner = owner;
    }
}
