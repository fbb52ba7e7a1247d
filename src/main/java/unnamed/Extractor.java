package unnamed;

/** Reads one media container format. */
public interface Extractor {
}
