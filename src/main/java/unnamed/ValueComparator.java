/*
 * Comparator with two orderings chosen by kind, both drawing on the source object given at
 * construction.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;

public final class ValueComparator implements Comparator {
    public final byte kind;
    public final Object source;

    public ValueComparator(Object obj, byte b) {
        this.kind = b;
        this.source = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        byte b = this.kind;
        Object obj3 = this.source;
        switch (b) {
            case 0:
                String str = (String) obj;
                Collection collection = (Collection) obj3;
                String str2 = (String) obj2;
                // Strings found in the source collection sort before those not in it, and ties
                // within each group use natural string order, e.g. with source {"b"}, "b" comes
                // before "a".
                return collection.contains(str) ? !collection.contains(str2) ? -1 : str.compareTo(str2) : collection.contains(str2) ? 1 : str.compareTo(str2);
            default:
                HashMap hashMap = RankingCache.entries;
                // The arguments are reversed, so the higher rank sorts first: ranks 2 and 5 give 5
                // − 2 = 3, placing the rank-5 value first.
                return ((ValueRanker) obj3).rank(obj2) - ((ValueRanker) obj3).rank(obj);
        }
    }
}
