package unnamed;

import java.util.HashMap;

/** The fragments of a host, found by their who string. */
public final class FragmentStore {
    public final HashMap<String, BaseFragment2> active = new HashMap<>();

    public BaseFragment2 findFragmentByWho(String who) {
        return active.get(who);
    }
}
