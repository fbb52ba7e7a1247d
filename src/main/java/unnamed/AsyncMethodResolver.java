/*
 * Stores a method name, lookup key and parameter types, then submits a ProfileTask for itself to
 * the holder's executor. The volatile resolvedMethod and the latch counting from one provide a
 * cross-thread result slot and a one-shot signal.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public final class AsyncMethodResolver {
    public final ExecutorHolder executor;
    public final String methodName;
    public final String lookupKey;
    public final Class[] parameterTypes;
    public volatile Method resolvedMethod = null;
    public final CountDownLatch resolvedLatch = new CountDownLatch(1);

    public AsyncMethodResolver(ExecutorHolder executorHolder, String methodName, String lookupKey, Class... parameterTypes) {
        this.executor = executorHolder;
        this.methodName = methodName;
        this.lookupKey = lookupKey;
        this.parameterTypes = parameterTypes;
        // Submitted last, after every final field is assigned.
        executorHolder.values.submit(new ProfileTask(this, (byte) 16));
    }
}
