/*
 * A single task class whose type byte picks both the number getType reports and the work run
 * starts. The four Object fields hold different things per type, and run casts them accordingly.
 * Most types submit a ContextWrapper2 with a type-specific code to the dispatcher executor, type 1
 * maps a cached load on the callback executor, and type 2 chooses between a cached signal, a fresh
 * request and an empty bundle. The static helpers divide by a float scale and round up.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Set;

public final class ContextTask implements SignalSource {
    public final byte type;
    public final Object context;
    public final Object dispatcher;
    public final Object settings;
    public final Object state;

    // Divides i by f and rounds up; a zero divisor yields 0.
    public static final int ceilDivide(float f, int i) {
        if (f == 0.0f) {
            return 0;
        }
        // i is promoted to float, so ceilDivide(2.0f, 5) computes 2.5 and returns 3, while a
        // quotient of -2.5 rounds up to -2.
        return (int) Math.ceil(i / f);
    }

    // Divides every side of the insets by f and rounds up; a zero divisor yields InsetValues.NONE.
    public static final InsetValues ceilDivideInsets(InsetValues insetValues, float f) {
        if (f == 0.0f) {
            return InsetValues.NONE;
        }
        return InsetValues.of((int) Math.ceil(insetValues.left / f), (int) Math.ceil(insetValues.top / f),
                (int) Math.ceil(insetValues.right / f), (int) Math.ceil(insetValues.bottom / f));
    }

    @Override
    public final int getType() {
        // Type 0 reports 3, types 1 to 7 map as listed below, and any other type value reports 38.
        byte b = this.type;
        if (b != 0) {
            if (b == 1) {
                return 7;
            }
            if (b == 2) {
                return 1;
            }
            if (b == 3) {
                return 17;
            }
            if (b == 4) {
                return 22;
            }
            if (b == 5) {
                return 26;
            }
            if (b == 6) {
                return 53;
            }
            if (b == 7) {
                return 35;
            }
            return 38;
        }
        return 3;
    }

    @Override
    public final ExecutableFuture run() {
        byte b = this.type;
        Object obj = this.dispatcher;
        switch (b) {
            case 0:
                // Flags are initialized with the Context before the work is submitted, so the
                // wrapped task is queued only after initialization.
                Flags.initialize((Context) this.context);
                return ((TaskExecutor) obj).submit(new ContextWrapper2(this, (byte) 10));
            case 1:
                // Here dispatcher holds a CachedSignalSource rather than an executor; its load
                // result is mapped through SignalMapper on the callback executor.
                return FutureUtil.transform(((CachedSignalSource) obj).load(), new SignalMapper(this, (byte) 4), ExecutorPool.callback);
            case 2: {
                SignalCache cache = (SignalCache) this.state;
                Flag cacheFlag = Flags.useCachedSignal;
                FlagReader reader = FlagRegistry.INSTANCE.reader;
                // With the cache flag on, a previously stored signal is returned at once without
                // touching the executor.
                if ((Boolean) reader.get(cacheFlag)) {
                    BundleSignal cached = cache.cached;
                    if (cached != null) {
                        return FutureUtil.immediate(cached);
                    }
                }
                ExecutableFuture future;
                // A request is submitted only when a signal key is set and either the cache flag
                // is on or no request has been made yet while settings are enabled. Example: flag
                // off, key set, enabled, not yet requested submits and marks requested; a second
                // call then falls to the empty-bundle branch.
                if (!StringUtil.isBlank((String) reader.get(Flags.signalKey))
                        && ((Boolean) reader.get(cacheFlag) || !cache.requested.get() && ((SignalOptions) this.settings).enabled)) {
                    cache.requested.set(true);
                    future = ((TaskExecutor) obj).submit(new ContextWrapper2(this, (byte) 12));
                } else {
                    future = FutureUtil.immediate(new BundleSignal(new Bundle(), (byte) 0));
                }
                return future;
            }
            case 3:
                return ((TaskExecutor) obj).submit(new ContextWrapper2(this, (byte) 18));
            case 4:
                return ((TaskExecutor) obj).submit(new ContextWrapper2(this, (byte) 22));
            case 5:
                return ((TaskExecutor) obj).submit(new ContextWrapper2(this, (byte) 24));
            case 6:
                return ((TaskExecutor) obj).submit(new ContextWrapper2(this, (byte) 26));
            case 7:
                return ((TaskExecutor) obj).submit(new ContextWrapper2(this, (byte) 28));
            default:
                return ((TaskExecutor) obj).submit(new SignalCallable(this, (byte) 1));
        }
    }

    /**
     * Fixes the type at 4; the set goes into settings and the view into state.
     */
    public ContextTask(TaskExecutor dispatcher, ViewGroup targetView, Context drawableFactory, Set drawableViewSet) {
        this.type = (byte) 4;
        this.dispatcher = dispatcher;
        this.settings = drawableViewSet;
        this.state = targetView;
        this.context = drawableFactory;
    }

    public ContextTask(Context mediaPlayerFactory, TaskExecutor cachedResultRepository, TimeSource clock, HeaderSource notNullValue) {
        this.type = (byte) 6;
        this.context = mediaPlayerFactory;
        this.dispatcher = cachedResultRepository;
        this.settings = clock;
        this.state = notNullValue;
    }

    public ContextTask(TaskExecutor taskExecutor, Object obj, Object obj2, Object obj3, byte b) {
        this.type = b;
        this.dispatcher = taskExecutor;
        this.context = obj;
        this.settings = obj2;
        this.state = obj3;
    }

    /**
     * Unlike the other generic constructor, the first argument lands in dispatcher untyped, which
     * lets type 1 carry a CachedSignalSource there.
     */
    public ContextTask(Object obj, TimeSource timeSource, Object obj2, Object obj3, byte b) {
        this.type = b;
        this.dispatcher = obj;
        this.settings = timeSource;
        this.context = obj2;
        this.state = obj3;
    }
}
