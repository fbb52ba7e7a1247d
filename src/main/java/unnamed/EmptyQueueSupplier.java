package unnamed;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

/** Supplies the failure for a peek at an empty event queue. */
public final class EmptyQueueSupplier implements Supplier<NoSuchElementException> {
    public static final EmptyQueueSupplier INSTANCE = new EmptyQueueSupplier();

    @Override
    public NoSuchElementException get() {
        return new NoSuchElementException("The event queue is empty.");
    }
}
