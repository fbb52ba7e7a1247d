package unnamed;

/** A size; UnsetSizeSpec.UNSET holds -1. */
public class BaseSizeSpec {
    public final int size;

    public BaseSizeSpec(int size) {
        this.size = size;
    }
}
