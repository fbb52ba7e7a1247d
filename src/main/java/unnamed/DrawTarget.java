package unnamed;

/** What a DrawCommand draws onto. */
public interface DrawTarget {
}
