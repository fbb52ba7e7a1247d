package unnamed;

/** The video renderer's frame pipeline, made from a built RendererConfig. */
public final class Pipeline {
    public final RendererConfig config;

    public Pipeline(RendererConfig config) {
        this.config = config;
    }
}
