package unnamed;

import java.util.ArrayDeque;

import org.json.JSONException;

/**
 * Undo and redo stacks of the video editor (EditorViewModel.commitEdit), newest entry first, and
 * the merge run in progress.
 */
public final class EditorHistory {
    public final byte kind;
    public final ArrayDeque<HistoryEntry> undoStack = new ArrayDeque<>();
    public final ArrayDeque<HistoryEntry> redoStack = new ArrayDeque<>();
    /** Key under which edits keep merging into mergeEntry with no time limit. */
    public Object pendingKey;
    public Object mergeEntry;

    public EditorHistory(byte kind) {
        this.kind = kind;
    }

    /** The project a snapshot holds. */
    public static Project restoreSnapshot(String json, Project current) throws JSONException {
        return Project.fromJsonString(json);
    }

    /**
     * When the newest entry was made under key, drops it and returns the project from before it;
     * otherwise null.
     */
    public final Project fetchLatest(String key, Project current) {
        HistoryEntry head = undoStack.peek();
        if (head == null || !key.equals(head.key)) {
            return null;
        }
        try {
            Project restored = restoreSnapshot(head.before, current);
            undoStack.pop();
            if (head == mergeEntry) {
                mergeEntry = null;
            }
            return restored;
        } catch (JSONException e) {
            Logger4.log(e);
            return null;
        }
    }
}
