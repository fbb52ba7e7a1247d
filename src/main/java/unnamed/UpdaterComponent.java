package unnamed;

/** The updater component's parts: its state tracker, context, details and three providers. */
public final class UpdaterComponent {
    public UpdaterStateTracker Z;
    public ContextHolder g;
    public UpdaterDetails Y;
    public Provider3 a0;
    public Provider3 x;
    public Provider3 w;
}
