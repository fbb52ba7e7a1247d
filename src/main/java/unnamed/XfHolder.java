package unnamed;

/**
 * Holds the factory the audio editor's preview uses for crossfades by default.
 */
public final class XfHolder {
    public static final ViewModelFactory DEFAULT_FACTORY = ViewModelFactory.DEFAULT_FACTORY;

    private XfHolder() {
    }
}
