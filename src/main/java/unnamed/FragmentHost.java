package unnamed;

import java.util.ArrayDeque;

/** Keeps the requests launched for a result, oldest first, and the fragments they came from. */
public final class FragmentHost {
    public final ArrayDeque<LaunchedRequest> launchedRequests = new ArrayDeque<>();
    public final FragmentStore fragmentStore = new FragmentStore();
}
