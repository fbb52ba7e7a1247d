package reflect;

/**
 * A type that holds declarations (members) of its own.
 */
public interface DeclarationContainer {
}
