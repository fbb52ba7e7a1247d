package unnamed;

import android.widget.CompoundButton;

/**
 * The select-all box of the list's action mode: checking it selects every row of the
 * ActionModeState behind the controller, unchecking it clears the selection.
 */
public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final EditorController controller;
    public final byte kind;

    public SelectAllListener(EditorController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ActionModeState state = (ActionModeState) controller.target;
        state.allSelected = checked;
        state.selectedPositions.clear();
        if (checked) {
            for (int i = 0; i < state.items.size(); i++) {
                state.selectedPositions.add(i);
            }
        }
        state.notifyChanged();
    }
}
