/*
 * Describes one audio-editing parameter: a numeric type code with a label, an optional curve, an
 * optional lane effect and a flags value. toString turns the code into a name and appends the
 * curve and the lane's name when each is present, each after a colon.
 */
package unnamed;

public final class AudioParameter {
    public final int type;
    public final String label;
    public final FxParam curve;
    public final Effect lane;
    public final int flags;

    public AudioParameter(int type, String label, FxParam curve, Effect lane, int flags) {
        this.type = type;
        this.label = label;
        this.curve = curve;
        this.lane = lane;
        this.flags = flags;
    }

    /**
     * Short form for parameters that have no curve, no lane and zero flags.
     */
    public AudioParameter(int type, String label) {
        this(type, label, null, null, 0);
    }

    @Override
    public final String toString() {
        String name;
        // Codes 1 to 14 map to names; code 3 yields an empty name and any other code the literal
        // text "null". For example, type 10 with a curve and no lane prints "SPEED:" followed by
        // the curve's own toString.
        switch (type) {
            case 1:
                name = "VOLUME";
                break;
            case 2:
                name = "GAIN";
                break;
            case 3:
                name = "";
                break;
            case 4:
                name = "LANE";
                break;
            case 5:
                name = "EFFECT";
                break;
            case 6:
                name = "DUCKING";
                break;
            case 7:
                name = "MUTED";
                break;
            case 8:
                name = "CHANNELS";
                break;
            case 9:
                name = "POLARITY";
                break;
            case 10:
                name = "SPEED";
                break;
            case 11:
                name = "REVERSE";
                break;
            case 12:
                name = "FADE_IN";
                break;
            case 13:
                name = "FADE_OUT";
                break;
            case 14:
                name = "NOISE_REDUCTION";
                break;
            default:
                name = "null";
        }
        StringBuilder builder = new StringBuilder(name);
        if (curve != null) {
            builder.append(":").append(curve);
        }
        if (lane != null) {
            // Only the lane's name is appended, not the Effect's own string form.
            builder.append(":").append(lane.name);
        }
        return builder.toString();
    }
}
