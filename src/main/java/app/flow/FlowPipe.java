/*
 * One type that both collects values and can be collected from.
 */
package app.flow;

public interface FlowPipe extends FlowSource, FlowCollectable, FlowCollector {
}
