package unnamed;

import java.util.concurrent.RejectedExecutionException;

/** After a rename: kind 0 reloads the projects list, kind 1 says the rename failed. */
public final class ListRefreshTask implements Runnable {
    public final ProjectListFragment fragment;
    public final byte kind;

    public ListRefreshTask(ProjectListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            try {
                fragment.executor.execute(new ReloadTask(fragment, (byte) 3));
            } catch (RejectedExecutionException ignored) {
            }
        } else {
            new FailureHandler(fragment, (byte) 2).run();
        }
    }
}
