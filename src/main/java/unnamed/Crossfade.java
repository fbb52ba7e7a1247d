package unnamed;

import org.json.JSONObject;

/** The crossfade into a clip from the clip before it: its length and curve. */
public final class Crossfade {
    public long durationUs;
    public boolean equalPower;
    /** Keys of the stored transition this build does not read, written back unchanged. */
    public JSONObject params = new JSONObject();

    public Crossfade(long durationUs, boolean equalPower) {
        this.durationUs = durationUs;
        this.equalPower = equalPower;
    }
}
