package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/** A track of a project layer: its clips in timeline order and its mix settings. */
public final class ClipGroup {
    public String id = Project.newUuid();
    public final ArrayList<Clip> clips = new ArrayList<>();
    public double volume = 1.0;
    public boolean isMuted;
    public double gainDb;
    public double pan;
    public boolean isSolo;
    public boolean soloSafe;
    public Ducking ducking;
    /** Audio groups this main-track group is linked to; null when it has none. */
    public GroupLinks links;
    public JSONObject extraFields = new JSONObject();
}
