package unnamed;

/** Provides an object when asked. */
public interface Provider3 {
    Object get();
}
