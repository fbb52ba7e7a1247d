package unnamed;

/** Told how loading a JavaScript engine ends: z with a failure, x when it failed without one. */
public interface JsEngineLoadCallback {
    void z(String where, Throwable t);

    void x();
}
