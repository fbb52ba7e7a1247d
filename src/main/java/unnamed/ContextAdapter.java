package unnamed;

public final class ContextAdapter extends ComponentWrapper {
    public ContextAdapter(GeneratedMessageBase2 base) {
        super(base);
    }
}
