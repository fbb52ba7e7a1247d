package unnamed;

/**
 * The remote interface a typed binder entity answers for.
 */
public interface Identifiable {
}
