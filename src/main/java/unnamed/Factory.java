package unnamed;

/** Makes or hands out one value each time get is called. */
public interface Factory {
    Object get();
}
