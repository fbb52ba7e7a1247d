package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** A handler sharing its result through the reference d. */
public final class rm3 {
    public final AtomicReference d = new AtomicReference();
}
