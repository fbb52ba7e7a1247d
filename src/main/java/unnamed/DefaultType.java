package unnamed;

/** The default, strong reference type. */
public final class DefaultType extends ReferenceType {
}
