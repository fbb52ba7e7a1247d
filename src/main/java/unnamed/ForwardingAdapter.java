/*
 * Passes the given ForwardingTarget straight to the ForwardingBase constructor.
 */
package unnamed;

public final class ForwardingAdapter extends ForwardingBase {
    public ForwardingAdapter(ForwardingTarget dataAdapter) {
        super(dataAdapter);
    }
}
