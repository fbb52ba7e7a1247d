/*
 * Posted on the event bus by CmdService when its command has written the output.
 */
package unnamed;

public class ExportFinishedEvent {
}
