/*
 * Handles menu clicks on a preset screen, where the clicked item's id is taken as an index into
 * the stored list. Kind 0 reads a name from the list and runs a command that sets that property
 * from the fragment's current values. Any other kind reads a PresetCategory and applies its values
 * to the fragment directly.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

public final class MenuClickHandler implements PopupMenu.OnMenuItemClickListener {
    public final byte kind;
    public final PresetFragment owner;
    public final ArrayList items;

    public MenuClickHandler(PresetFragment owner, ArrayList items, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    /**
     * An item id outside the list makes items.get throw; both branches report the click as
     * handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        byte kind = this.kind;
        ArrayList items = this.items;
        PresetFragment owner = this.owner;
        switch (kind) {
            case 0:
                AudioEditorViewModel viewModel = owner.viewModel;
                String name = (String) items.get(item.getItemId());
                // The command uses a snapshot list of the current values along with the view
                // model's draft and the fragment's storage key.
                ArrayList valueList = new ArrayList(owner.selectedValues());
                String context = owner.getStorageKey();
                AudioProject draft = viewModel.activeDraft;
                viewModel.runCommand(2131886251, context, new SetPropertyTask(viewModel, draft, name, valueList));
                return true;
            default:
                PresetCategory category = (PresetCategory) items.get(item.getItemId());
                // Replaces the fragment's effects with a list of the category's presets.
                ArrayList newValues = new ArrayList(category.presets);
                owner.applyValues(newValues);
                return true;
        }

    }
}
