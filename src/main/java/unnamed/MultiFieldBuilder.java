package unnamed;

/** Builder of MultiFieldMessage. */
public final class MultiFieldBuilder extends ComponentWrapper {
    public MultiFieldBuilder(GeneratedMessage2 base) {
        super(base);
    }
}
