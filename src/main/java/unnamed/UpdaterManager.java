package unnamed;

/** Holds what the app updater works with: context, details, the tracker factory and its providers. */
public final class UpdaterManager {
    public final ContextHolder context;
    public final UpdaterDetails details;
    public final UpdaterFactory factory;
    public final Provider3 primary;
    public final Provider3 secondary;
    public final Provider3 tertiary;

    public UpdaterManager(ContextHolder context, UpdaterDetails details, UpdaterFactory factory, Provider3 primary,
            Provider3 secondary, Provider3 tertiary) {
        this.context = context;
        this.details = details;
        this.factory = factory;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
