package unnamed;

import java.util.concurrent.Callable;

/** The job of a LoaderTask: completes the task with the callable's result or failure. */
public final class LoaderJob implements Runnable {
    public final LoaderTask task;
    public final Callable callable;

    public LoaderJob(LoaderTask task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        if (task.isDone()) {
            return;
        }
        try {
            task.set(callable.call());
        } catch (Throwable t) {
            task.setException(t);
        }
    }
}
