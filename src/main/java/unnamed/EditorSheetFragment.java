package unnamed;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;

/**
 * Base of the effect sheets (BaseEffectFragment): a BaseAudioSheetFragment that edits the effect
 * list of one clip or track of the open draft.
 */
public abstract class EditorSheetFragment extends BaseAudioSheetFragment {

    /** The sheet's id argument: the effect list's key, '|', and the effect's id. */
    public final String getSheetKey() {
        return getArgId();
    }

    /** The key of the edited effect list, the part of the sheet key before '|'; empty for the project's own list. */
    public final String getEffectsKey() {
        String key = getSheetKey();
        int indexOf = key.indexOf('|');
        return indexOf >= 0 ? key.substring(0, indexOf) : key;
    }

    /** True when the edited track is gone from the draft or is locked. */
    public final boolean isReadOnly(AudioProject project) {
        String key = getEffectsKey();
        if (key.isEmpty()) {
            return false;
        }
        EditorState track = project.findSubLayer(key);
        return track == null || track.locked;
    }

    /** Adds a labelled switch to the sheet's content and returns it. */
    public final SwitchMaterial addSwitch(int labelResId) {
        SwitchMaterial toggle = new SwitchMaterial(container.getContext());
        toggle.setText(labelResId);
        container.addView(toggle);
        return toggle;
    }

    /** Writes the list back into a copy of the draft and makes that copy active. */
    public final void saveEffects(ArrayList effects) {
        AudioProject current = viewModel.activeDraft;
        if (current == null) {
            return;
        }
        AudioProject draft = current.copy();
        String key = getEffectsKey();
        if (key.isEmpty()) {
            draft.writeEffects(draft.extras, effects);
        } else {
            EditorState track = draft.findSubLayer(key);
            if (track == null) {
                return;
            }
            draft.writeEffects(track.extras, effects);
        }
        viewModel.applyDraft(draft, true);
    }
}
