/*
 * Names a raw java.util.function.Function and adds no methods.
 */
package unnamed;

import java.util.function.Function;

public interface ValueFunction extends Function {
}
