/*
 * Provides a shared UNSET instance whose size is -1.
 */
package unnamed;

public final class UnsetSizeSpec extends tz1 {
    public static final UnsetSizeSpec UNSET = new UnsetSizeSpec(-1);

    public UnsetSizeSpec(int size) {
        super(size);
    }
}
