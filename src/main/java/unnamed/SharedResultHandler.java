package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** A handler sharing its result through the reference d. */
public final class SharedResultHandler {
    public final AtomicReference d = new AtomicReference();
}
