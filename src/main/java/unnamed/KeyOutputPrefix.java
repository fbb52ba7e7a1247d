package unnamed;

/** How a key's id is put in front of its output: TINK, LEGACY and CRUNCHY add a prefix, RAW adds none. */
public enum KeyOutputPrefix {
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
