package unnamed;

/** The shared providers that the ads client components are built from. */
public final class ComponentGraph {
    public Provider2 coreProvider;
    public Provider2 settingsProvider;
    public Provider2 appProvider;
    public Provider2 executorFactory;
    public Provider2 sharedProvider;
    public Provider2 auxProvider;
}
