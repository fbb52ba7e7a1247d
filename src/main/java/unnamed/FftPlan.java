package unnamed;

/**
 * Work buffers and tables of a 2048-point radix-2 FFT (kind 3): a Hann window, the bit-reversal
 * permutation, and the twiddle factors packed by stage (the stage with half-size h uses entries
 * h-1 .. 2h-2).
 */
public final class FftPlan {
    public static final int SIZE = 2048;

    public double[] real;
    public double[] imag;
    public double[] magnitudes;
    public double[] window;
    public int[] bitReverse;
    public double[] cosTable;
    public double[] sinTable;

    public FftPlan(byte kind) {
        if (kind != 3) {
            return;
        }
        real = new double[SIZE];
        imag = new double[SIZE];
        magnitudes = new double[SIZE / 2 + 1];
        window = new double[SIZE];
        for (int i = 0; i < SIZE; i++) {
            window[i] = 0.5 - 0.5 * Math.cos(2.0 * Math.PI * i / (SIZE - 1));
        }
        bitReverse = new int[SIZE];
        int bits = Integer.numberOfTrailingZeros(SIZE);
        for (int i = 0; i < SIZE; i++) {
            bitReverse[i] = Integer.reverse(i) >>> (32 - bits);
        }
        cosTable = new double[SIZE - 1];
        sinTable = new double[SIZE - 1];
        for (int half = 1; half < SIZE; half <<= 1) {
            for (int k = 0; k < half; k++) {
                double angle = -Math.PI * k / half;
                cosTable[half - 1 + k] = Math.cos(angle);
                sinTable[half - 1 + k] = Math.sin(angle);
            }
        }
    }
}
