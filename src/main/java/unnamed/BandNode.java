package unnamed;

/** One equalizer band: centre frequency (Hz), gain (dB), Q and type code (1 peaking .. 6 notch). */
public final class BandNode {
    public double frequency;
    public double gain;
    public double q;
    public int type;

    public BandNode(double frequency, double gain, double q, int type) {
        this.frequency = frequency;
        this.gain = gain;
        this.q = q;
        this.type = type;
    }
}
