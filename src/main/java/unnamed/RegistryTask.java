package unnamed;

import java.util.concurrent.Callable;

/** Kind 9: gives a load the request options it runs with, taken from the registry's setup. */
public final class RegistryTask implements Callable<Object> {
    public final ComponentRegistry registry;
    public final AdRequestOptions options;
    public final byte kind;

    public RegistryTask(ComponentRegistry registry, AdRequestOptions options, byte kind) {
        this.registry = registry;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return options;
    }
}
