package unnamed;

/** Makes the holder (view-model) of a class. */
public interface HolderFactory {
    CloseableHolder create(Class cls);
}
