package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A small record of the editors and the song lists. As a song's info (MediaUtils.getSongInfo):
 * AmbientDrawableBehavior the path, AmbientDelegate the title, AnimatorRes the artist,
 * AdaptiveIconDrawableCompat the duration in ms.
 */
public class Transition {
    public Object AmbientDrawableBehavior;
    public String AmbientDelegate;
    public Object AnimatorRes;
    public long AdaptiveIconDrawableCompat;

    public Transition() {
    }

    // As the audio editor's clipboard (AudioProject.cutSnapshot/copySnapshot): the span copied,
    // per sub-layer its clips (List<AudioClip>) and its volume and pan curves (Envelope[2]), and
    // the formats of the sources those clips read.
    public long length;
    public ArrayList tracks;
    public LinkedHashMap sources;
    public ArrayList envelopes;

    public Transition(long length, ArrayList tracks, LinkedHashMap sources, ArrayList envelopes) {
        this.length = length;
        this.tracks = tracks;
        this.sources = sources;
        this.envelopes = envelopes;
    }

    // As a video clip's transition (Clip.transition, saved in the project JSON): its type name,
    // its duration in milliseconds despite the name, the type's parameters and any other stored
    // keys.
    public Object type;
    public long durationUs;
    public Object params = new java.util.LinkedHashMap<String, Object>();
    public Object extras = new org.json.JSONObject();

    public Transition(long durationUs, String type) {
        this.durationUs = durationUs;
        this.type = type;
    }

    /** Reads a transition saved by toJson; null gives null. */
    public static Transition fromJson(org.json.JSONObject json) throws org.json.JSONException {
        if (json == null) return null;
        Transition t = new Transition(Math.round(json.getLong("durationUs") / 1000.0), json.getString("type"));
        org.json.JSONObject params = json.optJSONObject("params");
        if (params != null) {
            java.util.Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ((java.util.LinkedHashMap<String, Object>) t.params).put(key, params.get(key));
            }
        }
        t.extras = AudioProject.extraKeys(json, "type", "durationUs", "params");
        return t;
    }

    public static Transition parse(org.json.JSONObject json) throws org.json.JSONException {
        return fromJson(json);
    }

    public org.json.JSONObject toJson() throws org.json.JSONException {
        org.json.JSONObject o = AudioProject.copyJson((org.json.JSONObject) extras);
        o.put("type", type);
        o.put("durationUs", durationUs * 1000);
        java.util.LinkedHashMap<String, Object> map = (java.util.LinkedHashMap<String, Object>) params;
        if (!map.isEmpty()) o.put("params", new org.json.JSONObject(map));
        return o;
    }

    /** Whether the clipboard holds nothing to paste. */
    public boolean isEmpty() {
        return tracks == null || tracks.isEmpty() || length <= 0;
    }
}
