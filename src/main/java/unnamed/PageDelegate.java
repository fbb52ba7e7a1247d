/*
 * Base for delegates tied to one ClockProvider: the provider's runtime goes to PermissionChecker,
 * and getController hands out its controller after ClockProvider.checkInitialized runs on it.
 */
package unnamed;

public abstract class PageDelegate extends PermissionChecker {
    public final ClockProvider fragment;

    public PageDelegate(ClockProvider fragment) {
        super(fragment.runtime);
        this.fragment = fragment;
    }

    public final Controller getController() {
        Controller controller = this.fragment.controller;
        ClockProvider.checkInitialized(controller);
        return controller;
    }
}
