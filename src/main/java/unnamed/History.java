package unnamed;

import org.json.JSONObject;

/**
 * The consent form's state; it knows no actions of its own and provides the tracks its
 * components use.
 */
public class History implements AdActionHandler {
    public final AudioTrackHolder tracks = new AudioTrackHolder();

    @Override
    public boolean handleAction(JSONObject args, String actionName) {
        return false;
    }

    public AudioTrackHolder provideTracks() {
        return tracks;
    }
}
