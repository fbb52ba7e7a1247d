package reflect;

import callable.FunctionMarker;

public interface FunctionMember extends CallableMember, FunctionMarker {
    /**
     * Modifier flags of a function, on top of the callable-member queries.
     */
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
