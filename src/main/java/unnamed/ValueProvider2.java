/*
 * Single-method interface for objects that expose a payload on request.
 */
package unnamed;

public interface ValueProvider2 {
    public Object getPayload();
}
