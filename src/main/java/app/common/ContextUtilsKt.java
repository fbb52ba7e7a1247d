package app.common;

import java.io.Closeable;

/**
 * Small stream helpers.
 */
public final class ContextUtilsKt {
    private ContextUtilsKt() {
    }

    /** Closes the stream, ignoring a null one and any failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do: the data was already written or is lost
            }
        }
    }
}
