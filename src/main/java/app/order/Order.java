/*
 * Sortable pair compared first by order, with index breaking ties.
 */
package app.order;

public final class Order implements Comparable {

    public int order;
    public int index;

    @Override
    public final int compareTo (Object obj) {
        Order other = (Order) obj;
        if (this.order != other.order) {
            // For example, order 2 against order 5 returns -3, so it sorts first; index is
            // compared only when the orders are equal.
            return this.order - other.order;
        }
        return this.index - other.index;
    }

    @Override
    public final String toString () {
        return "Order{order=" + order + ", index=" + index + '}';
    }
}
