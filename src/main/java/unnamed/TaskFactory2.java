/*
 * Builds a ResponseBundle from a single JsValue.
 */
package unnamed;

public interface TaskFactory2 {
    public ResponseBundle buildTask(JsValue jsValue);
}
