/*
 * Posted on the event bus by CmdService when its command failed or was cancelled.
 */
package unnamed;

public class ExportFailedEvent {
}
