package unnamed;

/** Loads the script engine that JsEngineRequests ask a reference of. */
public final class EngineLoader {
}
