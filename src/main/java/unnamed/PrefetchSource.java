package unnamed;

/** A source a background fetch takes its data from. */
public interface PrefetchSource {
}
