package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** The process-wide preference holder and its initializer, read by SharedPreferenceValue. */
public final class PrefsRegistry {
    public static final AtomicReference holderRef = new AtomicReference();
    public static final AtomicReference initializerRef = new AtomicReference();

    private PrefsRegistry() {
    }
}
