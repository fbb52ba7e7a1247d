package unnamed;

/** A key reference type other than the default one (the weak one). */
public final class KeyReferenceType extends ReferenceType {
}
