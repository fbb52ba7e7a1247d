package unnamed;

/** Marker of things that carry an id. */
public interface Identifiable2 {
}
