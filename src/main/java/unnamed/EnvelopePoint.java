package unnamed;

/** One point of an {@link Envelope}: a time in microseconds, a value and the curve that leaves it. */
public final class EnvelopePoint {
    public final long time;
    public final double value;
    public final int curve;

    public EnvelopePoint(long time, double value, int curve) {
        this.time = time;
        this.value = value;
        this.curve = curve;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EnvelopePoint)) return false;
        EnvelopePoint p = (EnvelopePoint) o;
        return p.time == time && Double.compare(p.value, value) == 0 && p.curve == curve;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(time) * 31 + Double.hashCode(value) * 7 + curve;
    }

    @Override
    public String toString() {
        return time + ":" + value + "/" + curve;
    }
}
