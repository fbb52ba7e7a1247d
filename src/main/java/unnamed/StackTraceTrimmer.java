package unnamed;

import java.util.Arrays;

/** Stack trace clean-up. */
public final class StackTraceTrimmer {
    /** Drops the frames up to and including the last one of the named class. */
    public static <T extends Throwable> T E(T throwable, String classNameToDrop) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (classNameToDrop.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
