package unnamed;

/** The options an ad load runs with. */
public final class AdRequestOptions {
    public final Object options;

    public AdRequestOptions(Object options) {
        this.options = options;
    }
}
