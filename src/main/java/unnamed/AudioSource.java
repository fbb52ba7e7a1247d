package unnamed;

import org.json.JSONObject;

/** The crossfade into a clip from the clip before it: its length and curve. */
public final class AudioSource {
    public long durationUs;
    public boolean equalPower;
    /** Keys of the stored transition this build does not read, written back unchanged. */
    public JSONObject params = new JSONObject();

    public AudioSource(long durationUs, boolean equalPower) {
        this.durationUs = durationUs;
        this.equalPower = equalPower;
    }
}
