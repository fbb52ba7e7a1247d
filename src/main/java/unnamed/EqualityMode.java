package unnamed;

/** How the intern map compares keys. */
public enum EqualityMode {
    EQUALS,
    IDENTITY
}
