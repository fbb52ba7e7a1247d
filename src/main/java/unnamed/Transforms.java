package unnamed;

import java.util.function.Function;

/**
 * Functions for FutureOps.transform.
 */
public final class Transforms {
    /** Hands the value on unchanged. */
    public static final Function<Object, Object> passThrough = Function.identity();

    private Transforms() {
    }
}
