/*
 * Describes a callable member that can be invoked with positional arguments or a map of arguments,
 * and that reports its signature, visibility and modifiers.
 */
package reflect;

import java.util.List;
import java.util.Map;

public interface CallableMember extends Annotated {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    TypeRef getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
