/*
 * Checks permission for a request holder's context, key and data with the app-wide checker. On
 * success it queues a follow-up PermissionRequest on the given executor; on failure it asks the
 * checker to handle the failure. The action byte only chooses the follow-up's code: 4 for action 0
 * and 3 for any other value.
 */
package unnamed;

import android.content.Context;

public final class PermissionTask implements Runnable {
    public final byte action;
    public final TaskExecutor taskExecutor;
    public final RequestHolder requestHolder;

    public PermissionTask(RequestHolder requestHolder, TaskExecutor taskExecutor, byte action) {
        this.action = action;
        this.requestHolder = requestHolder;
        this.taskExecutor = taskExecutor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte action = this.action;
        TaskExecutor taskExecutor = this.taskExecutor;
        RequestHolder requestHolder = this.requestHolder;
        switch (action) {
            case 0:
                AppServices appServices = AppServices.INSTANCE;
                PermissionChecker permissionChecker = appServices.permissionChecker;
                Context context = requestHolder.context;
                // The check runs on whatever thread runs this task, and the follow-up is handed to
                // taskExecutor rather than run inline.
                if (permissionChecker.check(context, requestHolder.key, requestHolder.data)) {
                    taskExecutor.execute(new PermissionRequest(requestHolder, (byte) 4));
                    return;
                } else {
                    appServices.permissionChecker.handleFailure(context, requestHolder.key, requestHolder.data);
                    return;
                }
            default:
                AppServices appServices2 = AppServices.INSTANCE;
                PermissionChecker permissionChecker2 = appServices2.permissionChecker;
                Context context2 = requestHolder.context;
                if (permissionChecker2.check(context2, requestHolder.key, requestHolder.data)) {
                    taskExecutor.execute(new PermissionRequest(requestHolder, (byte) 3));
                    return;
                } else {
                    appServices2.permissionChecker.handleFailure(context2, requestHolder.key, requestHolder.data);
                    return;
                }
        }
    }
}
