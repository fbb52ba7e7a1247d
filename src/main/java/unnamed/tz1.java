package unnamed;

/** A size; UnsetSizeSpec.UNSET holds -1. */
public class tz1 {
    public final int size;

    public tz1(int size) {
        this.size = size;
    }
}
