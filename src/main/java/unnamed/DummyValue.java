package unnamed;

/** The single value stored for every key of the intern map. */
public enum DummyValue {
    VALUE
}
