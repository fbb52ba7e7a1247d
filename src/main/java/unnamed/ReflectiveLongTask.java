/*
 * Invokes a static method through reflection, passing the executor's context and the enabled flag.
 * The returned long is written into the builder's SignalProto message.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveLongTask extends ReflectiveTask {
    public final boolean enabled;

    public ReflectiveLongTask(ExecutorHolder executorHolder, ParamSetter paramSetter, int i) {
        super(
                executorHolder,
                "+itqyWABhjkXWCrP+LwEc7+wh38E9mu5dWERZiHrTPoJ6fPCVtHVwfYISIenqwzi",
                "LLeJbxD3ywwWaUj9EY4DZz0z20ls4UWdNUANUE/kGMo=",
                paramSetter,
                i,
                61);
        this.enabled = executorHolder.settings.enabled;
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // The result is unboxed from Long, so a null or non-Long return throws. enabled was read
        // once in the constructor, so later changes to settings.enabled are not seen.
        long value = ((Long) method.invoke(null, executorHolder.context, enabled)).longValue();
        DraftProtoBuilder builder = this.builder;
        // Holding the builder lock makes prepareWrite and setValue one step for any other thread
        // that locks the same builder.
        synchronized (builder) {
            builder.prepareWrite();
            ((SignalProto) builder.message).setValue(value);
        }
    }
}
