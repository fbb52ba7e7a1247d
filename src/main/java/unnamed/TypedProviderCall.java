/*
 * Callable that, for kind 1 to 4, returns the current value of the owner's first to fourth
 * provider. Any other kind calls Logger4.reportUnexpected() and returns null, so callers must
 * handle a null result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TypedProviderCall implements Callable {
    public final int kind;
    public final ProviderGroup owner;

    public TypedProviderCall(ProviderGroup owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 1:
                return ((ProvidedValue) this.owner.firstProvider.get());
            case 2:
                return ((ProvidedValue) this.owner.secondProvider.get());
            case 3:
                return ((ProvidedValue) this.owner.thirdProvider.get());
            case 4:
                return ((ProvidedValue) this.owner.fourthProvider.get());
            default:
                Logger4.reportUnexpected();
                return null;
        }
    }
}
