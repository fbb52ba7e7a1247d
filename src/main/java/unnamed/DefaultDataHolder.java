package unnamed;

public final class DefaultDataHolder extends CoroutineContextElement {
    public static final StackProbeSupport DEFAULT_CONFIG = new StackProbeSupport((byte) 22);

    public DefaultDataHolder(CoroutineContextInit coroutineContextInit) {
        super(coroutineContextInit);
    }
}
