package unnamed;

import org.json.JSONObject;

/** A named point on a project's timeline. */
public final class Marker {
    public String id = AudioProject.newUuid();
    public long timeUs;
    public String name = "";
    public String color;
    public JSONObject extras = new JSONObject();
}
