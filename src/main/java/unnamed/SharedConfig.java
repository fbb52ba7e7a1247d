/*
 * Builds one shared HandlerConfig at class load from CallbackRegistry's default error callback and
 * the value 9.
 */
package unnamed;

public final class SharedConfig {
    public static final HandlerConfig config;

    static {
        ErrorCallback errorCallback = CallbackRegistry.defaultCallback;
        config = new HandlerConfig(errorCallback, 9);
    }
}
