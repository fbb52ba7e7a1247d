package unnamed;

/** Provides the values of the context, app, executor, scoped and settings providers together; kind tells which component. */
public final class CompositeFactory implements Provider2 {
    public final ExecutorProvider context;
    public final Provider2 app;
    public final Provider2 executor;
    public final Provider2 scoped;
    public final Provider2 settings;
    public final byte kind;

    public CompositeFactory(ExecutorProvider context, Provider2 app, Provider2 executor, Provider2 scoped, Provider2 settings, byte kind) {
        this.context = context;
        this.app = app;
        this.executor = executor;
        this.scoped = scoped;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Object provide() {
        return new Object[]{context.value, app.provide(), executor.provide(), scoped.provide(), settings.provide()};
    }
}
