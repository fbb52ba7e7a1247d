package unnamed;

/** A listener registered on a config-update callback. */
public interface ConfigUpdateListener {
}
