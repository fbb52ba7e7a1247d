package unnamed;

/** A pending request for a script engine reference. */
public final class JsEngineRequest extends PendingResult {
}
