package unnamed;

/** A helper listed in a session. */
public final class FragmentOperation {
}
