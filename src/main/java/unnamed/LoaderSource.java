package unnamed;

/** The media source a renderer builder reads through; wraps its loader. */
public final class LoaderSource {
    public final ImageLoader loader;

    public LoaderSource(ImageLoader loader) {
        this.loader = loader;
    }
}
