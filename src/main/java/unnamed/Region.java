package unnamed;

import org.json.JSONObject;

/**
 * A named span of a project's timeline. A region can also stand for a span cut out of the source:
 * mapToSource then maps a time of the source to the edited result, and {@link #NONE} maps every
 * time to itself.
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

    /** The time in the edited result of a source time. */
    public long mapToSource(long us) {
        return us;
    }
}
