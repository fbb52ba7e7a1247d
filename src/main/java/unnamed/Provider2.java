package unnamed;

/**
 * Provides an object each time it is asked.
 */
public interface Provider2 {
    Object provide();

    /** Wraps provider so that it is asked once, on first use, and its object is kept for later calls. */
    static Provider2 cached(Provider2 provider) {
        return new Provider2() {
            private Object value;
            private boolean done;

            @Override
            public synchronized Object provide() {
                if (!done) {
                    value = provider.provide();
                    done = true;
                }
                return value;
            }
        };
    }
}
