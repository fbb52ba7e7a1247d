package unnamed;

/**
 * One equalizer band: centre frequency (Hz), gain (dB), Q and type code (1 peaking, 2 low shelf,
 * 3 high shelf, 4 high pass, 5 low pass, 6 notch), the filter slope in dB/octave of the pass types
 * (12 or 24), whether the band is switched off, and the automation curves of its gain and
 * frequency ("bands.<i>.gainDb", "bands.<i>.freqHz").
 */
public final class BandNode {
    public double frequency;
    public double gain;
    public double q;
    public int type;
    public int slope = 12;
    public boolean disabled;
    public final Envelope gainCurve = new Envelope(false, -24, 24, false);
    public final Envelope freqCurve = new Envelope(false, 20, 20000, true);

    public BandNode(double frequency, double gain, double q, int type) {
        this.frequency = frequency;
        this.gain = gain;
        this.q = q;
        this.type = type;
    }

    public BandNode copy() {
        BandNode b = new BandNode(frequency, gain, q, type);
        b.slope = slope;
        b.disabled = disabled;
        b.gainCurve.replaceWith(gainCurve);
        b.freqCurve.replaceWith(freqCurve);
        return b;
    }
}
