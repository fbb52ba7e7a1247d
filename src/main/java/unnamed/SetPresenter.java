/*
 * A PermissionChecker built from a permission set; on reset it notifies its listeners with
 * TaskConstants.ON_CONFIG_TASK.
 */
package unnamed;

import java.util.Set;

public final class SetPresenter extends PermissionChecker implements Resettable {
    public SetPresenter(Set permissions) {
        super(permissions);
    }

    @Override
    public final void onReset() {
        this.notifyListeners(TaskConstants.ON_CONFIG_TASK);
    }
}
