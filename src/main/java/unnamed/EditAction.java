package unnamed;

import org.json.JSONException;

/**
 * An edit as EditorViewModel.commitEdit runs it: on the current project and, when the edit merges
 * into the newest history entry, on the project from before that entry (else null).
 */
public interface EditAction {
    boolean onEditPair(Project current, Project merged) throws JSONException;
}
