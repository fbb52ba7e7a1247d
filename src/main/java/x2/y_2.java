/*
 * Implements x by only forwarding the context and active flag to its superclass.
 */
package x2;

public class y_2 extends a implements x {
    public y_2(g2.h_2 context, boolean active) {
        super(context, active);
    }
}
