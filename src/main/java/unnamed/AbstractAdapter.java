package unnamed;

/** Base of DefaultAdapter. */
public abstract class AbstractAdapter {
}
