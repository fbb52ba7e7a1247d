package unnamed;

/** How strongly the intern map holds its keys: STRONG or WEAK. */
public abstract class ReferenceType {
    public static final DefaultType STRONG = new DefaultType();
    public static final ReferenceType WEAK = new KeyReferenceType();
}
