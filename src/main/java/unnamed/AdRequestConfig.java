package unnamed;

/** The settings an AdLoaderFactory makes its ad loader with. */
public class AdRequestConfig {
}
