package unnamed;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The preset chips of an effect sheet: one chip per saved preset of the sheet's kind. Clicking a
 * chip restores its values into the source (ViewActionListener kind 20); the chip whose values
 * equal the source's current state is shown checked. It registers itself as the sheet's
 * pendingTask, so the sheet refreshes it once the draft is ready and cancels it with the view.
 */
public final class Refresher {
    public final BaseAudioSheetFragment fragment;
    public final ChipGroup chipGroup;
    public final String kind;
    public final JsonStateHolder source;
    /** The state that preset clicks write to; the same object as source. */
    public final JsonStateHolder holder;
    public boolean cancelled;

    public Refresher(BaseAudioSheetFragment fragment, ChipGroup chipGroup, String kind, JsonStateHolder source) {
        this.fragment = fragment;
        this.chipGroup = chipGroup;
        this.kind = kind;
        this.source = source;
        this.holder = source;
        fragment.pendingTask = this;
    }

    public ValueStore store() {
        return new ValueStore(chipGroup.getContext(), kind);
    }

    /** Deletes the saved preset of that name. */
    public void delete(String name) {
        store().delete(name);
    }

    public void cancel() {
        cancelled = true;
    }

    public void refresh() {
        if (cancelled) {
            return;
        }
        chipGroup.removeAllViews();
        JSONObject current = source.current();
        String currentText = current != null ? current.toString() : null;
        ArrayList<NamedValues> presets = store().list();
        for (int i = 0; i < presets.size(); i++) {
            NamedValues preset = presets.get(i);
            Chip chip = new Chip(chipGroup.getContext());
            chip.setText(preset.name);
            chip.setCheckable(true);
            chip.setChecked(currentText != null && currentText.equals(preset.values.toString()));
            chip.setOnClickListener(new ViewActionListener(this, preset, (byte) 20));
            chipGroup.addView(chip);
        }
    }
}
