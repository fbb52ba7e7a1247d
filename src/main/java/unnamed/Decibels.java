package unnamed;

/** Decibel conversions. */
public final class Decibels {

    private Decibels() {
    }

    /** The linear gain of a level in dB: -6 dB gives about 0.501, -inf gives 0. */
    public static double toLinear(double db) {
        return Math.pow(10.0, db / 20.0);
    }
}
