/*
 * Builds the shared Phlogger logger once, at class initialization. If no backend configuration is
 * present yet, it creates a ProxyLogBackend with a provisional delegate, queues it so a later
 * configuration can replace that delegate, and re-checks for a configuration; otherwise it builds
 * a configured backend at once. Either way the backend is wrapped in a DelegatingHandler.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class PhloggerHolder {
    public static final DelegatingHandler LOGGER;

    static {
        ((PlatformImpl) PlatformHolder.instance).getClass();
        AtomicReference configRef = ProxyLogBackend.config;
        Object current = configRef.get();
        String loggerName = "Phlogger";
        LogBackend backend;
        if (current == null) {
            // nested class names use '$'; the logger name uses '.'
            for (int i = 7; i >= 0; i--) {
                // Scanning starts at index 7, the last character, and a '.' met first ends the
                // scan unchanged; 'Phlogger' contains neither character, so the name stays as it
                // is.
                char charAt = "Phlogger".charAt(i);
                if (charAt == '$') {
                    loggerName = "Phlogger".replace('$', '.');
                    break;
                }
                if (charAt == '.') {
                    break;
                }
            }
            ProxyLogBackend proxy = new ProxyLogBackend(loggerName);
            backend = proxy;
            // The provisional delegate is a simple backend when enabled or forced, else a backend
            // at Level.OFF with the default names and formatter when the silent backend is
            // enabled, else nothing.
            if (!ProxyLogBackend.simpleBackendEnabled && !ProxyLogBackend.simpleBackendForced) {
                if (ProxyLogBackend.silentBackendEnabled) {
                    BackendConfig defaults = ConfiguredLogBackend.DEFAULT_CONFIG;
                    Set names = defaults.names;
                    LogFormatter formatter = defaults.formatter;
                    Level level = Level.OFF;
                    proxy.delegate = new ConfiguredLogBackend(loggerName, level, names, formatter);
                } else {
                    proxy.delegate = null;
                }
            } else {
                proxy.delegate = new SimpleLogBackend(loggerName);
            }
            ConcurrentLinkedQueue pending = PendingBackends.queue;
            // Queueing happens before the second configuration check, so a configuration set after
            // the first get is still applied to this proxy rather than missed.
            pending.offer(backend);
            // a configuration arrived meanwhile: hand it to every queued backend
            if (configRef.get() != null) {
                while (true) {
                    ProxyLogBackend queued = (ProxyLogBackend) pending.poll();
                    if (queued == null) {
                        break;
                    }
                    BackendConfig config = (BackendConfig) configRef.get();
                    String name = (String) queued.name;
                    Level level = config.level;
                    Set names = config.names;
                    LogFormatter formatter = config.formatter;
                    queued.delegate = new ConfiguredLogBackend(name, level, names, formatter);
                }
                ProxyLogBackend.flushPending();
            }
        } else {
            BackendConfig config = (BackendConfig) configRef.get();
            Level level = config.level;
            Set names = config.names;
            LogFormatter formatter = config.formatter;
            backend = new ConfiguredLogBackend("Phlogger", level, names, formatter);
        }
        LOGGER = new DelegatingHandler(backend, (byte) 1);
    }
}
