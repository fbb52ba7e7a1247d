package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's saved presets of one effect kind, kept as a JSON array of {"name", "values"} objects
 * in the preferences under "presets_" plus the kind.
 */
public final class ValueStore {
    public static final Object LOCK = new Object();
    public final Context context;
    public final String kind;

    public ValueStore(Context context, String kind) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = kind;
    }

    /** Trims the name and folds runs of white space into one blank. */
    public static String normalize(String name) {
        return name.trim().replaceAll("\\s+", " ");
    }

    /** Index of the preset with this name (compared normalized, ignoring case), or -1. */
    public static int indexOf(JSONArray presets, String name) {
        String wanted = normalize(name);
        for (int i = 0; i < presets.length(); i++) {
            JSONObject preset = presets.optJSONObject(i);
            if (preset != null && normalize(preset.optString("name", "")).equalsIgnoreCase(wanted)) {
                return i;
            }
        }
        return -1;
    }

    private SharedPreferences prefs() {
        return ExecutorHub.getPreferences(context);
    }

    private String prefKey() {
        return "presets_" + kind;
    }

    public JSONArray load() {
        String stored = prefs().getString(prefKey(), null);
        if (stored != null) {
            try {
                return new JSONArray(stored);
            } catch (JSONException e) {
                ErrorLog.report(e);
            }
        }
        return new JSONArray();
    }

    public JSONArray readValues() {
        return load();
    }

    public void write(JSONArray presets) {
        if (presets.length() == 0) {
            prefs().edit().remove(prefKey()).apply();
        } else {
            prefs().edit().putString(prefKey(), presets.toString()).apply();
        }
    }

    public void writeValues(JSONArray presets) {
        write(presets);
    }

    public ArrayList<NamedValues> list() {
        ArrayList<NamedValues> list = new ArrayList<>();
        synchronized (LOCK) {
            JSONArray presets = load();
            for (int i = 0; i < presets.length(); i++) {
                JSONObject preset = presets.optJSONObject(i);
                if (preset != null) {
                    JSONObject values = preset.optJSONObject("values");
                    list.add(new NamedValues(preset.optString("name", ""), values != null ? values : new JSONObject()));
                }
            }
        }
        return list;
    }

    /** Saves values under name, replacing a preset of the same name. */
    public void save(JSONObject values, String name) {
        String newName = normalize(name);
        if (newName.isEmpty()) {
            return;
        }
        synchronized (LOCK) {
            JSONArray presets = load();
            try {
                JSONObject preset = new JSONObject().put("name", newName).put("values", values);
                int index = indexOf(presets, newName);
                if (index >= 0) {
                    presets.put(index, preset);
                } else {
                    presets.put(preset);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            write(presets);
        }
    }

    /** Removes the preset of that name, if there is one. */
    public void delete(String name) {
        synchronized (LOCK) {
            JSONArray presets = load();
            int index = indexOf(presets, name);
            if (index >= 0) {
                presets.remove(index);
                write(presets);
            }
        }
    }
}
