/*
 * Supplies a single value, typed as Object, on request.
 */
package unnamed;

public interface ValueSource {
    public Object getValue();
}
