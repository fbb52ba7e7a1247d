/*
 * Checked exception that always carries a message and a cause.
 */
package unnamed;

public final class ConfigException extends Exception {
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
