package unnamed;

/** Decibel conversions. */
public final class Decibels {

    /** Orders the projects list's diff diagonals by their old position. */
    public static final java.util.Comparator DIAGONAL_ORDER =
            (a, b) -> ((DiffDiagonal) a).x - ((DiffDiagonal) b).x;

    private Decibels() {
    }

    /** The linear gain of a level in dB: -6 dB gives about 0.501, -inf gives 0. */
    public static double toLinear(double db) {
        return Math.pow(10.0, db / 20.0);
    }
}
