/*
 * A reference to a type that carries annotations and nothing more.
 */
package reflect;

public interface TypeRef extends Annotated {
}
