package unnamed;

/** Provides the components built on one upstream provider; kind tells which component. */
public final class SettingsFactory implements Provider2 {
    public final Provider2 upstream;
    public final byte kind;

    public SettingsFactory(Provider2 upstream, byte kind) {
        this.upstream = upstream;
        this.kind = kind;
    }

    @Override
    public Object provide() {
        return upstream.provide();
    }
}
