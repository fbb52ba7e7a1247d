package unnamed;

/** A URI that could not be rewritten. */
public class UriRewriteException extends Exception {
}
