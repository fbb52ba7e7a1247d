package unnamed;

/** Supplies an instance on each get() call (an injected provider). */
public interface Provider4 {
    Object get();
}
