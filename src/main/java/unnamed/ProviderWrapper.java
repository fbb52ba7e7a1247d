/*
 * Holds one TypedHolder given at construction and adds no behaviour.
 */
package unnamed;

public final class ProviderWrapper {
    public final TypedHolder delegate;

    public ProviderWrapper(TypedHolder handle) {
        this.delegate = handle;
    }
}
