package unnamed;

/** Listens to a component's events. */
public interface ComponentListener {
}
