/*
 * PermissionChecker subclass whose asSelf returns this same instance. The kind byte goes straight
 * to the superclass.
 */
package unnamed;

public final class SelfTypedWrapper extends PermissionChecker {
    @Override // unnamed.PermissionChecker
    public final PermissionChecker asSelf() {
        return this;
    }

    public SelfTypedWrapper(byte kind) {
        super(kind);
    }
}
