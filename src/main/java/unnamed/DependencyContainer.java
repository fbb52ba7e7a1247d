package unnamed;

import java.util.Set;

/** Hands out a component's dependencies by key: single values, sets, and providers of both. */
public interface DependencyContainer {
    Object getDependency(ServiceKey key);

    Set getSetOf(ServiceKey key);

    CacheProvider getProviderOf(ServiceKey key);

    CacheProvider getSetProvider(ServiceKey key);

    CacheProvider getProvider(Class clazz);

    Object resolve(Class clazz);
}
