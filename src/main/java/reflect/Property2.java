package reflect;

import functions.UnaryFunction;

public interface Property2 extends Property, UnaryFunction {
    /**
     * Reads this property's value from the given receiver object.
     */
    Object get(Object receiver);
}
