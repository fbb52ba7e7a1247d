/*
 * Static wrappers over android.os.Trace that take the cookie before the section name, the reverse
 * of Trace's own argument order. A begin and its end must use the same name and cookie to pair up.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceUtil {
    public static void beginAsyncSection(int i, String str) {
        Trace.beginAsyncSection(str, i);
    }

    public static void endAsyncSection(int i, String str) {
        Trace.endAsyncSection(str, i);
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
