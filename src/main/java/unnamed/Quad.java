/*
 * Mutable holder of four doubles, compared and hashed by value.
 */
package unnamed;

import java.util.Arrays;

public final class Quad {
    public double first, second, third, fourth;

    public Quad() {
        this(0d, 0d, 0d, 0d);
    }

    public Quad(final double r1, final double r2, final double r3, final double r4) {
        this.first = r1;
        this.second = r2;
        this.third = r3;
        this.fourth = r4;
    }

    public final boolean isZero() {
        // Since 0 == -0.0, negative zeros count as zero here.
        return 0 == first && 0 == second && 0 == third && 0 == fourth;
    }

    @Override
    public final boolean equals(Object o) {
        // Null and any non-Quad object are unequal.
        if (!(o instanceof Quad)) return false;
        final Quad l = (Quad) o;
        return first == l.first && second == l.second && third == l.third && fourth == l.fourth;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new double[]{first, second, third, fourth});
    }
}
