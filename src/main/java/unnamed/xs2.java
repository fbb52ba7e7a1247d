package unnamed;

/** A message that could not be parsed. */
public class xs2 extends Exception {
    public xs2(String message) {
        super(message);
    }
}
