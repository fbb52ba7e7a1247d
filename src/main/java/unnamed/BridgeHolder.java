package unnamed;

/** Holds the object a web message bridge delivers to. */
public final class BridgeHolder {
    public final Object target;

    public BridgeHolder(Object target) {
        this.target = target;
    }
}
