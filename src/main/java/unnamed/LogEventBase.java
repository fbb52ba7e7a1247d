package unnamed;

/** A log event handed to the transport: its times, code, payload and network connection. */
public abstract class LogEventBase {
}
