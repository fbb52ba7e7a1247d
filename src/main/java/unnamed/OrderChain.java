package unnamed;

/** The chain once a comparison was unequal: the result stays and later comparisons are skipped. */
public final class OrderChain extends CompareChain {
    public final int result;

    public OrderChain(int result) {
        this.result = result;
    }

    @Override
    public int getValue() {
        return result;
    }

    @Override
    public CompareChain compareBooleans(boolean lhs, boolean rhs) {
        return this;
    }

    @Override
    public CompareChain compareBooleansDescending(boolean lhs, boolean rhs) {
        return this;
    }

    @Override
    public CompareChain compareInts(int lhs, int rhs) {
        return this;
    }

    @Override
    public CompareChain compareWithComparator(Object lhs, Object rhs, java.util.Comparator comparator) {
        return this;
    }
}
