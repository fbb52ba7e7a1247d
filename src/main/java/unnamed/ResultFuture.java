package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/** A future its owner completes by hand with set. */
public final class ResultFuture extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }
}
