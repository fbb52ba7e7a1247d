package unnamed;

/** A successful result handed on by TypedHolder's default onSuccess. */
public class ResultItem {
}
