/*
 * A property that is also a Scope; it adds no members.
 */
package reflect;

import functions.Scope;

public interface MutableProperty extends Property, Scope {
}
