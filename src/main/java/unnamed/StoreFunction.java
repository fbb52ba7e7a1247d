package unnamed;

/** A step run against a store with one input, yielding a result. */
public interface StoreFunction {
    Object apply(Object input);
}
