package unnamed;

import java.util.ArrayList;

/**
 * The preloaded ads of one pool, each with the time it expires; prune drops the expired ones.
 */
public final class RequestPool {
    public final ArrayList<Long> items = new ArrayList<>();

    public void add(long expiresAtMillis) {
        items.add(expiresAtMillis);
    }

    public void prune() {
        long now = System.currentTimeMillis();
        items.removeIf(expiresAt -> expiresAt <= now);
    }
}
