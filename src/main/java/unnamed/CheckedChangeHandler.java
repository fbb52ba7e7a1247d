/*
 * Serves two fragment types with one listener, chosen by kind. Kind 0 treats the target as a
 * ListFragment and tracks which row is open. Any other kind treats it as a PresetFragment and
 * toggles an effect's bypass flag. position is the row or effect index bound at construction.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.ArrayList;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final BaseAudioSheetFragment target;
    public final int position;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                ListFragment listFragment = (ListFragment) this.target;
                // While the fragment is updating, the change is not recorded, though refreshUi
                // still runs. Unchecking a row that is not the open one leaves openRow as it was.
                if (!listFragment.isUpdating) {
                    if (z) {
                        listFragment.openRow = this.position;
                    } else if (listFragment.openRow == this.position) {
                        listFragment.openRow = -1;
                    }
                }
                listFragment.updateRowStates();
                return;
            default:
                PresetFragment presetFragment = (PresetFragment) this.target;
                ArrayList effects = presetFragment.getEffects();
                // Out-of-range positions are ignored. A checked switch means the effect is active,
                // so bypassed is its inverse, and the whole list is handed back.
                if (this.position < effects.size()) {
                    Effect effect = (Effect) effects.get(this.position);
                    effect.enabled = z;
                    presetFragment.updateEffects(effects);
                }
                return;
        }
    }

    public CheckedChangeHandler(BaseAudioSheetFragment baseAudioSheetFragment, int index, byte b) {
        this.kind = b;
        this.target = baseAudioSheetFragment;
        this.position = index;
    }
}
