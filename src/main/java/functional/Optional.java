/*
 * Base type holding a value that may be absent. isPresent reports presence, and get returns the
 * held value.
 */
package functional;

import java.io.Serializable;

public abstract class Optional<T>
        implements Serializable {
    public abstract T get();

    public abstract boolean isPresent();
}
