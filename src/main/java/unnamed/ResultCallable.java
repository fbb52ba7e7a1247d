/*
 * Marker interface that adds no members to a raw Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface ResultCallable extends Callable {
}
