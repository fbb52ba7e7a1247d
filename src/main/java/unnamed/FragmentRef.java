package unnamed;

/** Holds the fragment a helper works for. */
public final class FragmentRef {
    public final Object fragment;

    public FragmentRef(Object fragment) {
        this.fragment = fragment;
    }
}
