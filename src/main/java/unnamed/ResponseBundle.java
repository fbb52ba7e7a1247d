package unnamed;

import java.util.HashMap;

/**
 * A scope of script values: values by name, and flags marking the names declared in this scope.
 * copy() opens a child scope that looks names up in this one.
 */
public class ResponseBundle {
    public final ResponseBundle parent;
    public final HashMap values = new HashMap<>();
    public final HashMap flags = new HashMap<>();

    public ResponseBundle() {
        this.parent = null;
    }

    private ResponseBundle(ResponseBundle parent) {
        this.parent = parent;
    }

    public ResponseBundle copy() {
        return new ResponseBundle(this);
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        return parent != null ? parent.get(name) : null;
    }
}
