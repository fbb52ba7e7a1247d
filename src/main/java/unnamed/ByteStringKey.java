package unnamed;

/** A byte-string key. */
public final class ByteStringKey {
}
