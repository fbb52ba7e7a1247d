package unnamed;

/** Provides the values the ads client is built from, one from each of its nine providers, in order. */
public final class ClientFactory implements Provider2 {
    public final Provider2[] providers;

    public ClientFactory(Provider2 context, Provider2 params, Provider2 name, Provider2 composite, Provider2 scoped,
            Provider2 settings, Provider2 shared, Provider2 aux, Provider2 core) {
        this.providers = new Provider2[]{context, params, name, composite, scoped, settings, shared, aux, core};
    }

    @Override
    public Object provide() {
        Object[] values = new Object[providers.length];
        for (int i = 0; i < providers.length; i++) {
            values[i] = providers[i].provide();
        }
        return values;
    }
}
