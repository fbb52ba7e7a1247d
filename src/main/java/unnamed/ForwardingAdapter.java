/*
 * Passes the given message straight to the ForwardingBase constructor.
 */
package unnamed;

public final class ForwardingAdapter extends ForwardingBase {
    public ForwardingAdapter(GeneratedMessageBase dataAdapter) {
        super(dataAdapter);
    }
}
