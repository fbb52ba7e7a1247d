package unnamed;

/** A URI that could not be rewritten. */
public class yb3 extends Exception {
}
