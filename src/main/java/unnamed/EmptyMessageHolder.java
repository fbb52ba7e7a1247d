package unnamed;

/** Holds the empty message shared by the schema code. */
public final class EmptyMessageHolder {
}
