package unnamed;

/** A script value. */
public interface JsValue {
}
