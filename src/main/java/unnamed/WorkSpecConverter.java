package unnamed;

/**
 * Static helpers that several screens share.
 *
 * {@link #decode} is the merge panel's reader of the command text that the code keeps encoded.
 * The project reads no such hidden text and ships no decoder for it, so it refuses: a merge stops
 * with this message instead of running (README, "What stays out").
 */
public final class WorkSpecConverter {

    private WorkSpecConverter() {
    }

    /** The media items whose title or file name holds the query, ignoring case; all for "". */
    public static java.util.ArrayList search(String query, java.util.List items) {
        java.util.ArrayList result = new java.util.ArrayList();
        String q = query == null ? "" : query.trim().toLowerCase(java.util.Locale.ROOT);
        for (Object o : items) {
            MediaItem item = (MediaItem) o;
            String title = item.title != null ? item.title : "";
            String name = item.path != null ? new java.io.File(item.path).getName() : "";
            if (q.isEmpty() || title.toLowerCase(java.util.Locale.ROOT).contains(q)
                    || name.toLowerCase(java.util.Locale.ROOT).contains(q)) {
                result.add(item);
            }
        }
        return result;
    }

    /** A folder path's last name, shown as the open folder's title. */
    public static String folderLabel(String path) {
        return new java.io.File(path).getName();
    }

    public static String decode(String encoded) {
        throw new UnsupportedOperationException("encoded command text is not decoded in this build");
    }

    /** Ids of every effect used anywhere in a project: on the project, its tracks and clips. */
    public static java.util.HashSet effectIdsOf(AudioProject project) {
        java.util.HashSet ids = new java.util.HashSet();
        try {
            collectEffectIds(ids, project.toJson());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    private static void collectEffectIds(java.util.HashSet ids, Object node) {
        if (node instanceof org.json.JSONObject) {
            org.json.JSONObject object = (org.json.JSONObject) node;
            AudioProject.collectEffectIds(ids, object);
            for (java.util.Iterator keys = object.keys(); keys.hasNext(); ) {
                collectEffectIds(ids, object.opt((String) keys.next()));
            }
        } else if (node instanceof org.json.JSONArray) {
            org.json.JSONArray array = (org.json.JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                collectEffectIds(ids, array.opt(i));
            }
        }
    }

    /** The effects used while not premium, oldest first, from the "pro_trial_effects" preference. */
    public static java.util.ArrayList recentEffectsOf(android.content.Context context) {
        java.util.ArrayList list = new java.util.ArrayList();
        String stored = ExecutorHub.prefs(context).getString("pro_trial_effects", "");
        for (String id : stored.split("\n")) {
            if (!id.isEmpty()) {
                list.add(id);
            }
        }
        return list;
    }
}
