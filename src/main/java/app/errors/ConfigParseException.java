package app.errors;

/** Remote config data that could not be parsed. */
public class ConfigParseException extends Exception {
    public ConfigParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
