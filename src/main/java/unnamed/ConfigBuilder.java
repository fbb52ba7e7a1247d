package unnamed;

/**
 * The configuration that background work is processed with.
 */
public class ConfigBuilder {
    public ConfigBuilder() {
    }

    /** The state of one cutter save: its engine and sources, where the file goes, and for whom. */
    public Object engine;
    public Object sources;
    public Object outputPath;
    public Object registry;
    public Object context;
    public Object saveId;

    public ConfigBuilder(Object engine, Object sources, Object outputPath, Object registry, Object context, Object saveId) {
        this.engine = engine;
        this.sources = sources;
        this.outputPath = outputPath;
        this.registry = registry;
        this.context = context;
        this.saveId = saveId;
    }
}
