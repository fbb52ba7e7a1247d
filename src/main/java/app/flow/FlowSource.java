/*
 * Marker type for flows that adds nothing to FlowCollectable's collect contract.
 */
package app.flow;

public interface FlowSource extends FlowCollectable {
}
