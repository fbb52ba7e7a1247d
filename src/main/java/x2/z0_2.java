/*
 * Implements n0_2 with fixed answers: always active, false from g, and itself from b.
 */
package x2;

public final class z0_2 extends c3.j_2 implements n0_2 {
    @Override
    public final z0_2 b() {
        return this;
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
