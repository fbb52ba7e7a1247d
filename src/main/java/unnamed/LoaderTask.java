package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/** A future completed by running it: run runs its job, which sets the result. */
public final class LoaderTask extends AbstractFuture<Object> implements Runnable {
    public Runnable job;

    @Override
    public void run() {
        job.run();
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}
