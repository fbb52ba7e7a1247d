package unnamed;

/** A listener of a bound-service manager. */
public interface BoundServiceListener {
}
