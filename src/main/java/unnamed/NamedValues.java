package unnamed;

import org.json.JSONObject;

/** One effect preset: its name and the effect's saved fields. */
public final class NamedValues {
    public final String name;
    public final JSONObject values;

    public NamedValues(String name, JSONObject values) {
        this.name = name;
        this.values = values;
    }
}
