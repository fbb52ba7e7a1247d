package unnamed;

/** A string holding an unpaired surrogate, which UTF-8 cannot encode. */
public class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
