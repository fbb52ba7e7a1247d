package unnamed;

import java.util.HashMap;

/** The shared ranks, read by ValueComparator before it ranks. */
public final class RankingCache {
    public static final HashMap entries = new HashMap();

    private RankingCache() {
    }
}
