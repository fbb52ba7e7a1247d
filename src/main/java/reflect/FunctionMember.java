/*
 * A callable member that is also a function value, with extra modifier flags.
 */
package reflect;

import kotlin.Function;

public interface FunctionMember extends CallableMember, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
