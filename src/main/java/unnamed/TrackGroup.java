package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/** A layer of an audio project: its type and its sub-layers, each holding clips. */
public final class TrackGroup {
    public String id = AudioProject.newUuid();
    public int type;
    public final ArrayList<EditorState> layers = new ArrayList<>();
    public JSONObject extras = new JSONObject();
}
