package unnamed;

/** A string holding an unpaired surrogate, which UTF-8 cannot encode. */
public class yj6 extends IllegalArgumentException {
    public yj6(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
