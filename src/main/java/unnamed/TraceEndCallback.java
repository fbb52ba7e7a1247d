/*
 * Handles a completion Throwable: a TraceException makes the tracer stop its trace id. Then, when
 * tracing is enabled and a section name exists, the async trace section keyed by the hash of the
 * token's value is ended. From API 29 this goes through TraceUtil.endAsyncSection; below that,
 * Trace.asyncTraceEnd is invoked reflectively and the Method is cached in MathUtils. The result is
 * always Unit.INSTANCE.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import java.lang.reflect.Method;

public final class TraceEndCallback implements TaskAction {

    public final Tracer tracer;
    public final boolean traceEnabled;
    public final String sectionName;
    public final Token token;

    public TraceEndCallback(Tracer tracer, boolean traceEnabled, String sectionName, Token token) {
        this.tracer = tracer;
        this.traceEnabled = traceEnabled;
        this.sectionName = sectionName;
        this.token = token;
    }

    @Override
    public final Object apply(Object input) {
        Throwable error = (Throwable) input;
        // A null or any other throwable skips stopping the tracer.
        if (error instanceof TraceException) {
            int traceId = ((TraceException) error).traceId;
            tracer.stop(traceId);
        }
        if (traceEnabled) {
            String descriptor = sectionName;
            if (descriptor != null) {
                // The hash of the token's value is the int cookie passed to either end call.
                int size = token.value.hashCode();
                if (Build.VERSION.SDK_INT >= 29) TraceUtil.endAsyncSection(size,
                        MathUtils.sectionName(descriptor));
                else {
                    String fullSectionName = MathUtils.sectionName(descriptor);
                    try {
                        // Below API 29 the async trace end call is only reachable through reflection.
                        Class<?> cls = Trace.class;
                        Method method = MathUtils.asyncTraceEndMethod;
                        // The reflective lookup happens once; later calls reuse the static cached
                        // Method.
                        if (method == null) {
                            method = cls.getMethod("asyncTraceEnd", long.class, String.class, int.class);
                            MathUtils.asyncTraceEndMethod = method;
                        }
                        // Null receiver because the method is static; arguments follow the
                        // declared order of tag, name, cookie.
                        method.invoke(null, MathUtils.traceTag, fullSectionName, size);
                    } catch (Exception e) {
                        // Reflection failures are logged and swallowed, so the callback still
                        // returns normally.
                        MathUtils.logError(e);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
