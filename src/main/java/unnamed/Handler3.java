package unnamed;

/** Handles the events of the node it is attached to. */
public class Handler3 {
    public NodeInfo3 node;

    public void attach(NodeInfo3 node) {
        this.node = node;
    }
}
