/*
 * Extends Identifiable2 with an integer id accessor.
 */
package unnamed;

public interface Keyed extends Identifiable2 {
    int id();
}
