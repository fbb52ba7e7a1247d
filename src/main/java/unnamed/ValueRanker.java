package unnamed;

/** Gives a value its rank; ValueComparator sorts higher ranks first. */
public interface ValueRanker {
    int rank(Object value);
}
