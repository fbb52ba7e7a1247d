package unnamed;

import org.json.JSONObject;

/**
 * A named span of a project's timeline. A region can also stand for a span cut out of the source:
 * mapToSource then maps a time of the edited result back to the source, and {@link #NONE} maps
 * every time to itself.
 */
public class Region {

    /** No span removed: times map to themselves. */
    public static final Region NONE = new Region();

    public String id = AudioProject.newUuid();
    public long fromUs;
    public long toUs;
    public String name = "";
    public String color;
    public JSONObject extras = new JSONObject();

    /** The source time of a time of the edited result. */
    public long mapToSource(long us) {
        return us;
    }
}
