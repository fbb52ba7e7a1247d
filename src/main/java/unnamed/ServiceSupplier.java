/*
 * Returns a component of the ByteHolder on each get call: kind 0 gives thirdComponent, kind 1
 * gives secondComponent, and any other kind gives firstComponent.
 */
package unnamed;

/** Supplies one of the holder's components, chosen by kind. */
public final class ServiceSupplier
implements Provider4 {
    public final ByteHolder source;
    public final byte kind;

    public ServiceSupplier(ByteHolder byteHolder, byte kind) {
        this.kind = kind;
        this.source = byteHolder;
    }

    @Override
    public final Object get() {
        return switch (this.kind) {
            case 0 -> (ThirdComponent)this.source.thirdComponent;
            case 1 -> (SecondComponent)this.source.secondComponent;
            default -> (FirstComponent)this.source.firstComponent;
        };
    }
}
