package unnamed;

/** Where a PrefsHolder's preferences come from; the holder keeps only the preferences themselves. */
public interface PrefsSource {
}
