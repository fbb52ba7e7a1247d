package app.reorder;

/**
 * What ReorderCallback is given: the adapter whose rows the user drags into a new order.
 */
public interface ReorderListener {
}
