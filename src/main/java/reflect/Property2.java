/*
 * A property read by passing a receiver, also usable as a one-argument function.
 */
package reflect;

import kotlin.jvm.functions.Function1;

public interface Property2 extends Property, Function1 {
    Object get(Object receiver);
}
