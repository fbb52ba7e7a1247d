package unnamed;

/** Three values kept together. */
public final class ValueTriple {
    public final Object first;
    public final Object second;
    public final Object third;
    /** A fourth value, kept by the billing logger's transport (its runtime). */
    public final Object fourth;

    public ValueTriple(Object first, Object second, Object third) {
        this(first, second, third, null);
    }

    public ValueTriple(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
