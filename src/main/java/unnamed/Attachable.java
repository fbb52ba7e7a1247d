package unnamed;

/** A source that listeners can be attached to. */
public interface Attachable {
}
