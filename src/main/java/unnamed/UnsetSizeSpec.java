/*
 * Provides a shared UNSET instance whose size is -1.
 */
package unnamed;

public final class UnsetSizeSpec extends BaseSizeSpec {
    public static final UnsetSizeSpec UNSET = new UnsetSizeSpec(-1);

    public UnsetSizeSpec(int size) {
        super(size);
    }
}
