package functions;

/**
 * The function side of a mutable property reference.
 */
public interface Scope {
}
