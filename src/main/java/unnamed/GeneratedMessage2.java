package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated lite messages of the ads configuration: each class registers its default
 * instance, and dispatchMethod answers the runtime's requests by number (1 initialized flag,
 * 3 message info, 4 new instance, 5 builder, 6 default instance).
 */
public abstract class GeneratedMessage2 {
    private static final ConcurrentHashMap<Class<?>, GeneratedMessage2> defaultInstances = new ConcurrentHashMap<>();

    public UnknownFieldSet2 unknownFields = UnknownFieldSet2.EMPTY;
    public boolean mutable = true;

    public abstract Object dispatchMethod(int method);

    public final Object runMethod(int method) {
        return dispatchMethod(method);
    }

    public final void markImmutable() {
        mutable = false;
    }

    public static void registerDefaultInstance(Class<?> type, GeneratedMessage2 instance) {
        instance.markImmutable();
        defaultInstances.put(type, instance);
    }

    /** The registered default instance, loading the class first when it has not registered yet. */
    public static <T extends GeneratedMessage2> T defaultInstanceOf(Class<T> type) {
        GeneratedMessage2 instance = defaultInstances.get(type);
        if (instance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = defaultInstances.get(type);
        }
        if (instance == null) {
            throw new IllegalStateException("No default instance registered for " + type.getName());
        }
        return type.cast(instance);
    }
}
