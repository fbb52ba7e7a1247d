package unnamed;

/** A node that a Handler3 gets attached to (DelegatingListener kind 28). */
public class NodeInfo3 {
}
