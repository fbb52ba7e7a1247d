/*
 * A declaration that both contains declarations and carries annotations.
 */
package reflect;

public interface Declaration extends DeclarationContainer, Annotated {
}
